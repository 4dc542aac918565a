package com.Obderel.wallpaper.blackimage.darkimage.background;

import java.util.Arrays;

/**
 * One ad rule of priorities, written as eight parts separated by commas, in this order:
 * easier,franchise,herald,coaches,descending,naomi,redemption,adherence
 * easier is the daily show cap and franchise the daily click cap; herald, coaches and descending
 * are the skipFirst, everyXTimes and maxTimes of masters.mayShow; naomi is the timing screen's
 * duration in milliseconds (0 shows the ad at once); redemption is the ad network's name and
 * adherence the ad unit id (for Unity "gameId#placementId"). For example
 * "3,2,0,1,1000,0,admob,unit-1". The empty string, or a rule with parts missing or empty, caps both
 * at 0, so no ad is requested.
 */
public class syndicate {

    public long easier;
    public long franchise;
    public Long herald = 0L;
    public Long coaches = 0L;
    public Long descending = 0L;
    public Long naomi = 0L;
    public String redemption = "";
    public String adherence = "";

    public syndicate(String rule) {
        String[] parts = rule.split(",", -1);
        if (parts.length < 8 || Arrays.asList(parts).contains("")) {
            return;
        }
        easier = Long.parseLong(parts[0]);
        franchise = Long.parseLong(parts[1]);
        herald = Long.parseLong(parts[2]);
        coaches = Long.parseLong(parts[3]);
        descending = Long.parseLong(parts[4]);
        naomi = Long.parseLong(parts[5]);
        redemption = parts[6];
        adherence = parts[7];
    }
}
