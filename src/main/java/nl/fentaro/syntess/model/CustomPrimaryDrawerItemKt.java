/*
 * Builder-style wrapper around a CustomPrimaryDrawerItem that is created in the constructor. It
 * turns property assignments into calls on that item. The background color and background resource
 * are write-only: the setters forward to withBackgroundColor and withBackgroundRes, and the
 * getters throw.
 */
package nl.fentaro.syntess.model;

import kotlin.KotlinNothingValueException;

import co.zsmb.materialdrawerkt.draweritems.badgeable.AbstractBadgeableDrawerItemKt;

import co.zsmb.materialdrawerkt.NonReadablePropertyExceptionKt;

public final class CustomPrimaryDrawerItemKt extends AbstractBadgeableDrawerItemKt<CustomPrimaryDrawerItem> {
    public CustomPrimaryDrawerItemKt() {
        super( new CustomPrimaryDrawerItem());
    }

    /**
     * The throw after nonReadable gives the method a path that ends without returning an int, as
     * the language requires.
     */
    public final int getBackgroundColor() {
        NonReadablePropertyExceptionKt.nonReadable();
        throw new KotlinNothingValueException();
    }

    public final void setBackgroundColor(int value) {
        ((CustomPrimaryDrawerItem) this.getItem()).withBackgroundColor(value);
    }

    public final int getBackgroundRes() {
        NonReadablePropertyExceptionKt.nonReadable();
        throw new KotlinNothingValueException();
    }

    public final void setBackgroundRes(int value) {
        ((CustomPrimaryDrawerItem) this.getItem()).withBackgroundRes(value);
    }

    /**
     * The item this wrapper has set up, for the customPrimaryItem builder to add to the drawer.
     */
    public final CustomPrimaryDrawerItem buildItem() {
        return this.getItem();
    }
}
