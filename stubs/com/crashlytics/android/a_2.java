// Stand-in for the crash-report kit handed to e.a.a.a.f_2.a (no registry serves it): reports nothing.
package com.crashlytics.android;

public class a_2 {
}
