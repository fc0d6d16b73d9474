package nl.fentaro.syntess.model;

import kotlin.KotlinNothingValueException;

import x2.DrawerItemWrapper;

import u2.Todo;

/**
 * Wrapper over CustomPrimaryDrawerItem whose background properties can be set but never read.
 */
public final class CustomPrimaryDrawerItemKt extends DrawerItemWrapper {
    public CustomPrimaryDrawerItemKt() {
        super( new CustomPrimaryDrawerItem());
    }

    /**
     * Always fails; reading the value is not supported and the method never returns.
     */
    public final int getBackgroundColor() {
        Todo.fail();
        throw new KotlinNothingValueException();
    }

    /**
     * The cast holds because the constructor always wraps a CustomPrimaryDrawerItem.
     */
    public final void setBackgroundColor(int value) {
        ((CustomPrimaryDrawerItem) this.getItem()).withBackgroundColor(value);
    }

    public final int getBackgroundRes() {
        Todo.fail();
        throw new KotlinNothingValueException();
    }

    public final void setBackgroundRes(int value) {
        ((CustomPrimaryDrawerItem) this.getItem()).withBackgroundRes(value);
    }
}
