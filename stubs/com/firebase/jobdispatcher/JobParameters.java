// Stand-in for Firebase JobDispatcher: JobParameters, what JobService.onStartJob / onStopJob are given:
// the job's tag and extras.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    String getTag();

    Bundle getExtras();
}
