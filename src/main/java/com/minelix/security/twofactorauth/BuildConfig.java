package com.minelix.security.twofactorauth;

public abstract class BuildConfig {

    public static final Boolean env_dev = false;
}
