/*
 * Immutable data for one walkthrough page, built in code and read by the page that displays it.
 */
package com.taldenor.ondemand.data.entity;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

/**
 * One walkthrough page: a title, a description, an optional second description (intro page) and
 * an image. Serializable so it travels in the page fragment's arguments.
 */
public class WalkthroughInfo implements Serializable {

    /**
     * All fields are final and set only in the constructors, so a page never changes after it is
     * built.
     */
    private final String title;
    private final String description;
    private final String secondaryDescription;
    /**
     * A drawable resource id, resolved by whichever view displays the page.
     */
    @DrawableRes
    private final int imageRes;

    /**
     * A page without a second description; it reads as empty, not null, so it can still be
     * rendered as HTML.
     */
    public WalkthroughInfo(String title, String description, @DrawableRes int imageRes) {
        this(title, description, "", imageRes);
    }

    /**
     * Nothing is checked, so passing a null secondaryDescription here leaves it null.
     */
    public WalkthroughInfo(String title, String description, String secondaryDescription, @DrawableRes int imageRes) {
        this.title = title;
        this.description = description;
        this.secondaryDescription = secondaryDescription;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSecondaryDescription() {
        return secondaryDescription;
    }

    public int getImageRes() {
        return imageRes;
    }
}
