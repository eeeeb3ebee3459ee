// Stand-in for the Sina Weibo SDK (no registry serves it): what every shared object has.
package com.sina.weibo.sdk.api;

/**
 * The common part of the objects a Weibo message carries.
 */
public abstract class BaseMediaObject {

    public String identify;
    public String title;
    public String description;
}
