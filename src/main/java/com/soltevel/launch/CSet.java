package com.soltevel.launch;

/**
 * The page of any set of entries that BLauncherConfig.launchSetListIntent hands on; it lists and
 * runs them as the launcher page does.
 */
public class CSet extends BLauncher {
}
