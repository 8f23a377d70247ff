// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.util.modifier;

public interface IModifier<T> {
    // Returns the seconds it used.
    float onUpdate(float pSecondsElapsed, T pItem);

    void reset();

    boolean isFinished();

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
