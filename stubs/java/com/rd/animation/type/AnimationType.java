/*
 * Stand-in for PageIndicatorView's AnimationType (com.romandanylyk:pageindicatorview, not served
 * here). The stand-in view does not animate, so the type is ignored.
 */
package com.rd.animation.type;

/**
 * Only SCALE exists in this stub; the library's enum has many more animation types.
 */
public enum AnimationType {
    SCALE
}
