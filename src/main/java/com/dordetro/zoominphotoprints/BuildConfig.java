package com.dordetro.zoominphotoprints;

public final class BuildConfig {
}
