/*
 * Holds one public static flag, false by default, named for disabling ads.
 */
package net.selsavik.frenchverbs.injection;

public class InjectionProvider {

    public static boolean disableAds = false;

}
