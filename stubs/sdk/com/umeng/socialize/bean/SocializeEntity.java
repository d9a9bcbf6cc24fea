// Stand-in for the Umeng share SDK (com.umeng.socialize, umeng_social_sdk.jar): the service a share went through,
// handed to the post listener.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
