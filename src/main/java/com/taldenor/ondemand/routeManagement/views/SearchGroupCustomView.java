/*
 * Hosts one toolbar layout that switches between a search field, a grouped-by label and a row of
 * bulk-selection buttons, according to a mode value. Either constructor stores the mode and calls
 * init. init looks up the child views, tints the search field, attaches the clear-text and
 * categories-menu click listeners and applies the mode through updateUI. setCustomViewMode changes
 * the mode later; it first shows every managed child again, so each mode method only handles what
 * differs from the layout. No mode hides the categories button.
 */
package com.taldenor.ondemand.routeManagement.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taldenor.ondemand.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SearchGroupCustomView extends ConstraintLayout {

	/**
	 * Search fields view values
	 */
	private Button mCategories;
	private EditText mEditText;
	private TextView mGroupedTextView;
	private ImageButton mClearTextButton;

	/**
	 * Select groups view values
	 */
	private Button mSelectAll;
	private Button mSelectNone;
	private Button mSelectExit;

	/**
	 * Read by updateUI during init and whenever setCustomViewMode changes what is shown.
	 */
	public int mModes = 1;

	/**
	 * The source-retained IntDef lets lint check that callers pass one of the three mode
	 * constants, and it leaves nothing in the compiled class.
	 */
	@IntDef({SEARCH_MODE, GROUPED_MODE, BULK_MODE})
	@Retention(RetentionPolicy.SOURCE)
	public @interface modes {
	}

	// Custom view modes
	public static final int SEARCH_MODE = 0;
	public static final int GROUPED_MODE = 1;
	public static final int BULK_MODE = 2;

	public void setCustomViewMode(@modes int mode) {
		this.mModes = mode;
		// Back to the layout defaults (all shown), as at init, so only the new mode's changes apply.
		for (View view : new View[]{mEditText, mGroupedTextView, mClearTextButton, mSelectAll, mSelectNone, mSelectExit}) {
			view.setVisibility(View.VISIBLE);
		}
		updateUI();
	}

	public SearchGroupCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchGroupCustomView(Context context, @modes int mode) {
		super(context);
		// Set before init, because the updateUI call at the end of init reads the mode.
		this.mModes = mode;
		init();
	}


	/**
	 * Init all components
	 */
	private void init() {
		View view = inflate(getContext(), R.layout.custom_view_action_component, this);

		mCategories = view.findViewById(R.id.categories_select);
		mEditText = view.findViewById(R.id.search_edit_text);
		mGroupedTextView = view.findViewById(R.id.groupedBy);
		mClearTextButton = view.findViewById(R.id.clearText);

		mSelectAll = view.findViewById(R.id.bulk_select_all);
		mSelectNone = view.findViewById(R.id.bulk_select_none);
		mSelectExit = view.findViewById(R.id.bulk_select_exit);

		// mutate gives this field its own drawable state, so the accent tint does not spread to
		// other views that share the same background.
		mEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

		clearText();
		showPopupMenu();
		updateUI();
	}

	/**
	 * Only attaches the listener; the field is emptied each time the clear button is tapped, not
	 * when this method runs.
	 */
	private void clearText() {
		mClearTextButton.setOnClickListener(v -> mEditText.getText().clear());
	}

	private void updateUI() {
		// The cases use the literal values of SEARCH_MODE, GROUPED_MODE and BULK_MODE. Any other
		// value matches no case and leaves every child as it is.
		switch (mModes) {
			case 0:
				setSearchMode();
				break;

			case 1:
				setGroupedMode();
				break;

			case 2:
				setBulkMode();
				break;
		}
	}

	private void setBulkMode() {
		mGroupedTextView.setVisibility(View.GONE);
		mClearTextButton.setVisibility(View.GONE);
		mEditText.setVisibility(View.GONE);
		mSelectAll.setVisibility(View.VISIBLE);
		mSelectNone.setVisibility(View.VISIBLE);
		mSelectExit.setVisibility(View.VISIBLE);
	}

	/**
	 * Leaves the edit text and the bulk buttons alone, so after setCustomViewMode they stay
	 * visible.
	 */
	private void setSearchMode() {
		mGroupedTextView.setVisibility(View.GONE);
		mClearTextButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides only the edit text; the grouped label, the clear button and the bulk buttons keep
	 * their current visibility.
	 */
	private void setGroupedMode() {
		mEditText.setVisibility(View.GONE);
	}

	/**
	 * Like clearText, this only wires the listener, and a new menu is built on each tap of the
	 * categories button.
	 */
	private void showPopupMenu() {
		mCategories.setOnClickListener(v -> setPopupMenu());
	}

	private void setPopupMenu() {
		// Anchored to the categories button. The items get ids 0 to 3, all with order 0, so they
		// appear in the order they are added.
		PopupMenu popupMenu = new PopupMenu(getContext(), mCategories);
		popupMenu.getMenu().add(Menu.NONE, 0, 0, R.string.name);
		popupMenu.getMenu().add(Menu.NONE, 1, 0, R.string.address);
		popupMenu.getMenu().add(Menu.NONE, 2, 0, "Custom Field 1");
		popupMenu.getMenu().add(Menu.NONE, 3, 0, "Custom Field 2");
		popupMenu.show();
	}

}
