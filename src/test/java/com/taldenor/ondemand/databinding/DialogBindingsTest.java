package com.taldenor.ondemand.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taldenor.ondemand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The locked-account and route-not-created dialogs inflate through their generated bindings: the
 * layout's root tag selects the binding, which resolves each view by id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogBindingsTest {

    @Test
    public void bothDialogLayoutsBindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        DialogUserLockedLayoutBinding locked = DialogUserLockedLayoutBinding.inflate(inflater);
        assertEquals(R.id.dialog_title_text_view, locked.dialogTitleTextView.getId());
        assertEquals(R.id.tvMessage, locked.tvMessage.getId());
        assertEquals(R.id.dialog_close_image_view, locked.dialogCloseImageView.getId());
        assertEquals(R.id.dialog_positive_button, locked.dialogPositiveButton.getId());
        assertSame(locked, DataBindingUtil.getBinding(locked.getRoot()));

        RouteNotCreatedDialogBinding routeNotCreated = RouteNotCreatedDialogBinding.inflate(inflater);
        View root = routeNotCreated.getRoot();
        assertSame(routeNotCreated.dialogNegativeButton, root.findViewById(R.id.dialog_negative_button));
        assertSame(routeNotCreated.dialogPositiveButton, root.findViewById(R.id.dialog_positive_button));
        assertEquals(R.id.tvMessage, routeNotCreated.tvMessage.getId());
    }
}
