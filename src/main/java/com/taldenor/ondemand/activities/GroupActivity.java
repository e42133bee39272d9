/*
 * Lets the user build a list of groups, each named by typed or scanned text, and returns the guide
 * numbers of their dispatches. Guide numbers passed in become a non-deletable "current route"
 * group without a category. A category id passed in selects the GroupCategory that is attached to
 * new groups and appended to the title. Adding a group that has a category starts a dispatch
 * download through ApiManager2, and its callbacks update the group's state, its list row and a
 * toast. The OK menu item collects dispatches from groups with a valid category and returns their
 * guide numbers, or finishes without setting a result when there are none.
 */
package com.taldenor.ondemand.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.adapters.GroupAdapter;
import com.taldenor.ondemand.helpers.DispatchHelper;
import com.taldenor.ondemand.helpers.GroupResponseHandler;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.interfaces.GroupHandler;
import com.taldenor.ondemand.models.Dispatch;
import com.taldenor.ondemand.models.Group;
import com.taldenor.ondemand.models.GroupCategory;
import com.taldenor.ondemand.network.ApiManager2;
import com.taldenor.ondemand.views.BarcodeEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

public class GroupActivity extends TaldenorActivity implements GroupHandler {

  public static final String KEY_GUIDE_NUMBERS = "guide_numbers";
  public static final String KEY_CATEGORY_ID = "category_id";
  public static final String KEY_USER_ID = "user_id";
  public static final String TAG = "GroupActivity";
  public static final int REQUEST_CODE = 234;

  /**
   * The same list is handed to GroupAdapter in initViews, and setActivityResult and
   * performGroupDelete read it directly.
   */
  private List<Group> groups = new ArrayList<>();

  ListView listView;
  GroupAdapter groupAdapter;
  BarcodeEditText barcodeEditText;

  private GroupCategory category;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);


    // Must run before initViews, which reads both category and groups.
    populateObjectsFromBundle(getIntent().getExtras());
    initViews();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);

    addRightButton(menu, R.string.finish_route_load);

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      // This item gathers the dispatches and closes the screen with the result.
      case OK_MENU_BUTTON_ID:
        setActivityResult();
        return true;
      case android.R.id.home:
        onBackPressed();
        return true;
    }

    return false;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  protected void setActivityResult() {
    Timber.tag(TAG).d("Setting result");

    // A HashSet, so dispatches that appear in several groups are kept once, as decided by
    // Dispatch's equals and hashCode.
    Collection<Dispatch> dispatches = new HashSet<>();
    if (!groups.isEmpty()) {
      for (int i = 0; i < groups.size(); i++) {
        Group g = groups.get(i);

        if (g == null) {
          continue;
        }

        if (g.dispatches == null) {
          continue;
        }

        if (!g.hasValidCategory()) {
          continue;
        }

        dispatches.addAll(g.dispatches);
      }
    }

    // No result is set here, so the caller receives the default cancelled result.
    if (dispatches.isEmpty()) {
      Timber.tag(TAG).d("No dispatches, exiting");
      finish();
      return;
    }

    String[] guide_numbers = DispatchHelper.getGuideNumbers(dispatches);
    Intent intent = new Intent();
    Bundle b = new Bundle();

    // Uses the same key that populateExistingDispatches reads, so this output can be passed back
    // in as input on a later launch.
    b.putStringArray(KEY_GUIDE_NUMBERS, guide_numbers);
    setResult(RESULT_OK, intent.putExtras(b));
    overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
    finish();
  }

  protected void populateObjectsFromBundle(Bundle extras) {
    if (extras == null) {
      return;
    }
    populateExistingDispatches(extras);
    populateGroupCategory(extras);
  }

  /**
   * Each guide number is wrapped in a Dispatch; an empty array adds no group.
   */
  protected void populateExistingDispatches(Bundle extras) {
    if (extras == null || !extras.containsKey(KEY_GUIDE_NUMBERS)) {
      return;
    }

    String[] guide_numbers = extras.getStringArray(KEY_GUIDE_NUMBERS);
    Collection<Dispatch> dispatches = new HashSet<>();
    for (String guideNumber : guide_numbers) {
      dispatches.add(new Dispatch(guideNumber));
    }

    if (dispatches.isEmpty()) {
      return;
    }

    Group group = new Group();
    group.name = getString(R.string.current_route);
    group.dispatches = dispatches;
    group.isDeletable = false;
    group.category = null;

    groups.add(group);
  }

  protected void populateGroupCategory(Bundle extras) {
    if (extras == null || !extras.containsKey(KEY_CATEGORY_ID)) {
      return;
    }

    // Stays null when no category matches the id, and then added groups are not downloaded.
    category = GroupCategory.findByWebId(extras.getLong(KEY_CATEGORY_ID));
  }

  protected void initViews() {
    if (category != null) {
      final CharSequence title = getTitle();
      // The category name is appended to the existing title, for example "Groups" becomes "Groups
      // North".
      setTitle(title + " " + category.name);
    }
    listView = (ListView) findViewById(R.id.list_view);
    groupAdapter = new GroupAdapter(this, groups);
    groupAdapter.groupHandler = this;
    listView.setAdapter(groupAdapter);

    barcodeEditText = (BarcodeEditText) findViewById(R.id.input);
    // The edit text gets this activity so that scan results can come back through
    // onActivityResult.
    barcodeEditText.setActivity(this);
    barcodeEditText.setOnlySearchGuide(true);

    Button button = (Button) findViewById(R.id.add);
    button.setOnClickListener(view -> {
      attemptAddGroup(barcodeEditText.getText().toString());
    });
  }

  /**
   * The name is trimmed and blank input is ignored. A group the adapter already reports a position
   * for is rejected with a toast instead of being added.
   */
  protected void attemptAddGroup(String groupName) {
    if (groupName == null) {
      return;
    }

    groupName = groupName.trim();
    if (groupName.isEmpty()) {
      return;
    }

    Group group = new Group();
    group.name = groupName;
    group.category = this.category;

    if (groupAdapter.getPosition(group) >= 0) {
      addGroupFailed(group);
      return;
    }

    addGroup(group);

  }

  protected void addGroup(final Group group) {
    if (group == null) {
      return;
    }

    // The group appears in the list right away, even when no download follows.
    groupAdapter.add(group);

    if (group.category == null) {
      Timber.tag(TAG).d("Null category, not downloading");
      return;
    }

    GroupResponseHandler responseHandler = new GroupResponseHandler() {

      // Uses the adapter position as a child index of the ListView to find the row to update.
      private View getCurrentView(Group group) {
        final int position = groupAdapter.getPosition(group);
        if (position >= 0) {
          final View view = listView.getChildAt(position);
          return view;
        }

        return null;
      }

      private void makeToast(Group group) {
        if (group == null) {
          return;
        }

        // download states: 0 finished, 1 working, 2 failed
        String message = "";
        switch (group.downloadState) {
          case 0:
            message = String.format(getString(R.string.download_group_ok), group.name);
            break;
          case 1:
            break;
          case 2:
            message = String.format(getString(R.string.download_group_failed), group.name);
            break;
          default:
            break;
        }


        if (message == null || message.isEmpty()) {
          return;
        }

        Toast toast = Toast.makeText(GroupActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
      }

      @Override
      public void onSuccess(List<Dispatch> dispatches) {
        // The downloaded dispatches replace any the group held, and the preferences flag requests
        // a dispatch download.
        group.dispatches = dispatches;
        group.downloadState = 0;
        Timber.tag(TAG).d("Handler success");
        GroupAdapter.updateStatus(group, getCurrentView(group), 0);
        makeToast(group);

        PreferencesManager preferencesManager = new PreferencesManager(
                GroupActivity.this.getBaseContext(),
                mCurrentUserSession.getLoggedUser()
        );

        preferencesManager.setShouldDownloadDispatches(true);
      }

      @Override
      public void onFailure() {
        Log.d(TAG, "Handler failed");
        group.downloadState = 2;
        GroupAdapter.updateStatus(group, getCurrentView(group), 2);
        makeToast(group);
      }

      @Override
      public void onProgress(int amount) {
        Log.d(TAG, "Handler progress " + amount);
        group.downloadState = 1;
        GroupAdapter.updateStatus(group, getCurrentView(group), 1, amount);
      }
    };

    Log.d(TAG, "Downloading dispatches for " + group);
    // Without a logged-in user the group stays listed but is never downloaded.
    if (this.mCurrentUserSession.getLoggedUser() != null) {
      group.downloadDispatches(new ApiManager2(getBaseContext(), mCurrentUserSession.getLoggedUser().getUniqueHash()), responseHandler);
    }
  }

  protected void addGroupFailed(Group group) {
    if (group == null) {
      return;
    }

    Toast toast = Toast.makeText(getBaseContext().getApplicationContext(), String.format(getString(R.string.add_group_failed), group.name), Toast.LENGTH_SHORT);

    toast.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // barcode scanner request code
    if (requestCode == 49374) {
      if (barcodeEditText != null) {
        barcodeEditText.onActivityResultCallback(requestCode, resultCode, data);
      }
    }
  }

  @Override
  public void onGroupClick(Group group) {
    Timber.tag(TAG).d("Group click: %s", group);
  }

  @Override
  public void onGroupDeleteClick(final Group group) {
    if (group == null) {
      return;
    }
    // The title uses the group's category name and the message uses the group's name; the negative
    // button only dismisses the dialog.
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    String title = String.format(getString(R.string.delete_title), group.categoryName());
    String message = String.format(getString(R.string.delete_message), group.name);
    alertDialog.setTitle(title);
    alertDialog.setMessage(message);
    alertDialog.setCancelable(true);
    alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        performGroupDelete(group);
      }
    });

    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
      }
    });

    alertDialog.show();
  }

  /**
   * Groups no longer in the list are ignored, so a second confirmed delete for the same group does
   * nothing.
   */
  protected void performGroupDelete(Group group) {
    if (groupAdapter == null || group == null || !groups.contains(group)) {
      return;
    }

    groupAdapter.remove(group);
  }
}
