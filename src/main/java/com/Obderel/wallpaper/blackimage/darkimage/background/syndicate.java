package com.Obderel.wallpaper.blackimage.darkimage.background;

import java.util.Arrays;

/**
 * One ad rule of priorities, written as eight parts separated by commas, in this order:
 * showCap,clickCap,skipFirst,everyXTimes,maxTimes,waitMillis,network,adId
 * showCap is the daily show cap and clickCap the daily click cap; skipFirst, everyXTimes and
 * maxTimes are those of masters.mayShow; waitMillis is the timing screen's duration in
 * milliseconds (0 shows the ad at once); network is the ad network's name and adId the ad unit id
 * (for Unity "gameId#placementId"). For example "3,2,0,1,1000,0,admob,unit-1". The empty string,
 * or a rule with parts missing or empty, caps both at 0, so no ad is requested.
 */
public class syndicate {

    public long showCap;
    public long clickCap;
    public Long skipFirst = 0L;
    public Long everyXTimes = 0L;
    public Long maxTimes = 0L;
    public Long waitMillis = 0L;
    public String network = "";
    public String adId = "";

    public syndicate(String rule) {
        String[] parts = rule.split(",", -1);
        if (parts.length < 8 || Arrays.asList(parts).contains("")) {
            return;
        }
        showCap = Long.parseLong(parts[0]);
        clickCap = Long.parseLong(parts[1]);
        skipFirst = Long.parseLong(parts[2]);
        everyXTimes = Long.parseLong(parts[3]);
        maxTimes = Long.parseLong(parts[4]);
        waitMillis = Long.parseLong(parts[5]);
        network = parts[6];
        adId = parts[7];
    }
}
