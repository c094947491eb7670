/*
 * Implements AlphaProvider with three fixed float values, one each for the default, pressed and
 * disabled states, and exposes each as remembered composition state. Each remember method casts
 * the Composer to ComposerImpl and opens a group with its own key. It then wraps the value in a
 * Dp, stores it through BillingLogEvent.rememberState, and closes the group before returning the
 * state.
 */
package app.draw;

import app.ui.compose.Composer;
import app.ui.compose.ComposerImpl;
import app.ui.compose.StateHolder;
import app.draw.lambda.BillingLogEvent;
import style.AlphaProvider;
import units.Dp;

public final class AlphaColorStyle implements AlphaProvider {
    public final float defaultAlpha;
    public final float disabledAlpha;
    public final float pressedAlpha;

    public AlphaColorStyle(float defaultAlpha, float pressedAlpha, float disabledAlpha) {
        this.defaultAlpha = defaultAlpha;
        this.pressedAlpha = pressedAlpha;
        this.disabledAlpha = disabledAlpha;
    }

    @Override
    public final StateHolder rememberDefaultAlpha(Composer composer) {
        // The cast assumes the runtime passes a ComposerImpl; any other Composer implementation
        // throws ClassCastException here.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startGroup(-808714152);
        StateHolder state = BillingLogEvent.rememberState(new Dp(this.defaultAlpha), composerImpl);
        composerImpl.end(false);
        return state;
    }

    @Override
    public final StateHolder rememberDisabledAlpha(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startGroup(-1762213366);
        StateHolder state = BillingLogEvent.rememberState(new Dp(this.disabledAlpha), composerImpl);
        composerImpl.end(false);
        return state;
    }

    @Override
    public final StateHolder rememberPressedAlpha(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startGroup(-572810235);
        StateHolder state = BillingLogEvent.rememberState(new Dp(this.pressedAlpha), composerImpl);
        composerImpl.end(false);
        return state;
    }
}
