/*
 * Builds the key for a mute job's subscription from "mute-job-", the creation time, a dash and the
 * device ID in the job's extras. For creation time 1000 and device 42 the key is
 * "mute-job-1000-42".
 */
package com.welvarel.controller.app.service;

import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;

public final class MuteJobKeys {

    public static final String getMuteJobTag(JobParameters job) {
        return buildMuteJobTag(job);
    }

    private static final String buildMuteJobTag(JobParameters job) {
        StringBuilder sb = new StringBuilder();
        sb.append("mute-job-");
        StringBuilder stringBuilder = sb;
        Bundle extras = job.getExtras();
        // Missing extras put "null" in both parts, while a missing key inside present extras gives
        // 0.
        StringBuilder stringBuilder2 = stringBuilder.append(extras != null ? Long.valueOf(extras.getLong("creation_time_utc")) : null).append('-');
        Bundle extras2 = job.getExtras();
        return stringBuilder2.append(extras2 != null ? Long.valueOf(extras2.getLong("com.welvarel.EXTRA_DEVICE_ID")) : null).toString();
    }
}
