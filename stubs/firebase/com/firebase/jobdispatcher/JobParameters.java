/*
 * Stand-in for Firebase JobDispatcher's JobParameters (the library is not served): the job a
 * JobService is asked to run. Its callers read nothing from it.
 */
package com.firebase.jobdispatcher;

public interface JobParameters {
}
