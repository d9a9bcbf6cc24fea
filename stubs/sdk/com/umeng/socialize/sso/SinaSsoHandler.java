// Stand-in for the Umeng share SDK (com.umeng.socialize, umeng_social_sdk.jar): Sina single sign-on; nothing
// signs on here.
package com.umeng.socialize.sso;

public class SinaSsoHandler {
}
