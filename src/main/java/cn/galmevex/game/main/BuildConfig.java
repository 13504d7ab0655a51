package cn.galmevex.game.main;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
