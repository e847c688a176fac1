/*
 * Checks that the view bindings inflate their layouts with every field filled, and that they fail
 * clearly when a required view is gone. The failure test inflates a real layout and removes one
 * required view. It then rebinds the root and expects a NullPointerException whose message ends in
 * that view's package-qualified id name.
 */
package com.welmevan.kannada.devotional.ringtone.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void bindingsInflateTheirLayoutsWithEveryView() {
        HomecardBinding card = HomecardBinding.inflate(inflater);
        // The card's root view is the idMenuCard view itself, so getRoot and that field must be
        // the same object.
        assertSame(card.getRoot(), card.idMenuCard);
        for (View view : new View[] {card.equalizer, card.idNext, card.idPlayer,
                card.idRingtoneDuration, card.idRingtoneTitle, card.rel1}) {
            assertNotNull(view);
        }
        assertNotNull(NavHeaderMainBinding.inflate(inflater).imageView);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // With attachToParent true, inflate adds the root to parent, which the getParent check
        // confirms.
        FragmentHomeBinding home = FragmentHomeBinding.inflate(inflater, parent, true);
        assertSame(parent, home.getRoot().getParent());
        assertNotNull(home.idHomeRV);
    }

    @Test
    public void bindFailsNamingTheFirstMissingView() {
        HomecardBinding card = HomecardBinding.inflate(inflater);
        // idPlayer sits inside rel1, so it must be removed from rel1 rather than from the root.
        card.rel1.removeView(card.idPlayer);
        assertMissing("idPlayer", () -> HomecardBinding.bind(card.getRoot()));
        FragmentHomeBinding home = FragmentHomeBinding.inflate(inflater);
        home.getRoot().removeView(home.idHomeRV);
        assertMissing("idHomeRV", () -> FragmentHomeBinding.bind(home.getRoot()));
        NavHeaderMainBinding header = NavHeaderMainBinding.inflate(inflater);
        header.getRoot().removeView(header.imageView);
        assertMissing("imageView", () -> NavHeaderMainBinding.bind(header.getRoot()));
    }

    /**
     * assertThrows returns the thrown exception, so its message can be compared in full.
     */
    private static void assertMissing(String name, ThrowingRunnable bind) {
        NullPointerException error = assertThrows(NullPointerException.class, bind);
        assertEquals("Missing required view with ID: com.welmevan.kannada.devotional.ringtone:id/" + name,
                error.getMessage());
    }
}
