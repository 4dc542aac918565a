// Stand-in for Firebase's DatabaseError. The in-process tree never fails, so none is made.
package com.google.firebase.database;

public abstract class DatabaseError {

    public abstract String getMessage();
}
