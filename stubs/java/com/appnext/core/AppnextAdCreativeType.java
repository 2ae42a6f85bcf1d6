// Stand-in for the Appnext SDK's com.appnext.core.AppnextAdCreativeType, passed with a loaded ad
// (the stand-in SDK never loads one).
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC, VIDEO
}
