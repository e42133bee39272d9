/*
 * Walks the user through an evaluation form one question at a time. setupExtras reads the launch
 * extras, or the saved bundle after recreation: status and substatus ids, group ids, custom-field
 * ids and the answer filename. It then loads the evaluation previously saved under that filename,
 * or a new template for the logged-in account. setEvaluationIterator builds an EvaluationIterator
 * over it, positions it on the stored question, and shows a fragment chosen by that question's
 * cast. The next and previous buttons move the iterator and swap fragments, and moving forward
 * first requires a valid answer. Whenever a filename is set, the evaluation is written to Realm on
 * pause.
 */
package com.taldenor.ondemand.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.dao.CustomFieldDao;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.dialogs.ConfirmDialogFragment;
import com.taldenor.ondemand.evaluationFragments.BaseQuestionFragment;
import com.taldenor.ondemand.evaluationFragments.CameraQuestionFragment;
import com.taldenor.ondemand.evaluationFragments.MultipleChoiceAutocompleteQuestionFragment;
import com.taldenor.ondemand.evaluationFragments.MultipleChoiceQuestionFragment;
import com.taldenor.ondemand.evaluationFragments.NumericQuestionFragment;
import com.taldenor.ondemand.evaluationFragments.SignatureQuestionFragment;
import com.taldenor.ondemand.evaluationFragments.SingleChoiceAutocompleteQuestionFragment;
import com.taldenor.ondemand.evaluationFragments.SingleChoiceQuestionFragment;
import com.taldenor.ondemand.evaluationFragments.TextQuestionFragment;
import com.taldenor.ondemand.evaluationModels.Evaluation;
import com.taldenor.ondemand.evaluationModels.EvaluationIterator;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.evaluationModels.activities.BaseActivity;
import com.taldenor.ondemand.evaluationModels.activities.MultipleChoiceActivity;
import com.taldenor.ondemand.evaluationModels.activities.SingleChoiceActivity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pl.tajchert.nammu.Nammu;

import timber.log.Timber;

public class EvaluationAnswerActivity extends TaldenorActivity {

  private static final String TAG = "EvaluationAnswerAct";

  public static final String KEY_STATUS_ID =  "status_id";
  public static final String KEY_SUBSTATUS_ID = "substatus_id";
  /**
   * The question code and the iterator index are written together in onSaveInstanceState and read
   * together in setCurrentActivity, from either the launch extras or the saved bundle.
   */
  private static final String KEY_CURRENT_ACTIVITY_CODE = "current_activity_code";
  /**
   * Holds the displayed question's cast in the saved bundle; getFragmentForActivity reads it back
   * on restore.
   */
  private static final String CURRENT_CAST_ACTIVITY = "current_cast_activity";
  public static final String CURRENT_VIEW_INDEX = "current_view_index";
  private static final String KEY_FORM_MODIFIED = "KEY_FORM_MODIFIED";
  public static final String KEY_GROUP_IDS = "KEY_GROUP_IDS";

  /**
   * Both ids stay 0 when the extras lack them, and they are passed unchanged to the
   * EvaluationIterator constructor.
   */
  private long status_id = 0L;
  private long substatus_id = 0L;
  /**
   * Read from the literal key "KEY_ROUTE_ID", used when saving the evaluation to Realm and handed
   * to camera question fragments.
   */
  private long routeId = 0L;

  public Evaluation evaluation;
  private EvaluationIterator evaluationIterator;
  /**
   * The question now displayed; it is set to null once the iterator runs past the last question.
   */
  BaseActivity currentActivity;
  /**
   * Fragment whose isValid decides whether Next may advance and whether saveForm may finish.
   */
  BaseQuestionFragment currentQuestionFragment;
  private List<Long> groupIds;

  /*Indicates the file in which the answers to the evaluation are stored.*/
  public static final String EVALUATION_ANSWER_FILENAME = "evaluation_answer_filename";

  /**
   * Key for both loading a saved evaluation and saving it again; onPause skips saving while it is
   * null.
   */
  String mEvaluationFilename;

  /**
   * Stays null unless the extras carry an "extras" array of custom-field ids.
   */
  List<CustomFieldEntity> dispatchExtras = null;



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_evaluation_answer);
    // setupExtras calls containsKey on this bundle without a null check, so the activity must be
    // started with extras.
    setupExtras(savedInstanceState, getIntent().getExtras(), false);

    // evaluation is still null only when neither a saved evaluation nor a template was found, and
    // then nothing can be shown.
    if (evaluation == null) {
      Timber.tag(TAG).d("Invalid evaluation");
      finish();
      return;
    }
    setTitle(evaluation.getName());
  }



  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    // Forwards runtime permission results to Nammu so that requests made through it receive their
    // callbacks.
    Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Each field is overwritten only when its key is present, so on a reload from saved state any
   * missing key keeps the field's current value.
   */
  protected void setupExtras(Bundle savedInstanceState, Bundle extras, boolean reload) {
    if (extras.containsKey("KEY_ROUTE_ID")) {
      routeId = extras.getLong("KEY_ROUTE_ID");
      Timber.tag(TAG).d("Extras route id : %s", routeId);
    }

    if (extras.containsKey(KEY_STATUS_ID)) {
      status_id = extras.getLong(KEY_STATUS_ID);
    }

    if (extras.containsKey(KEY_SUBSTATUS_ID)) {
      substatus_id = extras.getLong(KEY_SUBSTATUS_ID);
    }

    if (extras.containsKey(KEY_GROUP_IDS)) {
      String json = extras.getString(KEY_GROUP_IDS);
      // The ids arrive as a JSON array string, for example "[3,7]" becomes a list holding 3 and 7.
      groupIds = getGroupIdsFromJsonString(json);
    }

    if (extras.containsKey(EVALUATION_ANSWER_FILENAME)) {
      mEvaluationFilename = extras.getString(EVALUATION_ANSWER_FILENAME);
    }

    if (extras.containsKey("extras")) {
      RealmConfiguration realmConfiguration = RealmConfigurationHelper.getInstance().getRealmConfiguration();
      CustomFieldDao customFieldDao = new CustomFieldDao(Realm.getInstance(realmConfiguration));
      // The custom fields are looked up in Realm by the ids from the long array.
      dispatchExtras = customFieldDao.findByIds(extras.getLongArray("extras"));
    }

    // The evaluation is loaded only on first setup or on an explicit reload, so an evaluation
    // already in memory is not replaced on later calls.
    if (evaluation == null || reload){
      Timber.tag(TAG).d("Getting Evaluation");
      // An evaluation saved earlier under this filename takes precedence over a fresh template, so
      // answers given before a pause are resumed.
      if (EvaluationPackager.getSavedEvaluationFromRealm(mEvaluationFilename)!=null){
        Timber.tag(TAG).d("Evaluation from previous saved");
        evaluation = EvaluationPackager.getSavedEvaluationFromRealm(mEvaluationFilename);
      }else{
        Timber.tag(TAG).d("New Evaluation from template");
        evaluation = EvaluationPackager
                .getEvaluationFromRealm(mCurrentUserSession.getLoggedUser().getAccountId());
      }
    }

    setEvaluationIterator(evaluation, savedInstanceState, extras, reload);
  }

  /**
   * The iterator and the current question are rebuilt only when missing or on reload; without a
   * current question, a dialog closes the activity instead.
   */
  protected void setEvaluationIterator(Evaluation evaluation, Bundle savedInstanceState, Bundle extras, boolean reload) {
    if (evaluation == null) {
      return;
    }
    if (evaluationIterator == null || reload) {
      evaluationIterator = new EvaluationIterator(evaluation, status_id, substatus_id, dispatchExtras, groupIds);
    }

    if (currentActivity == null || reload) {
      setCurrentActivity(savedInstanceState, extras, evaluationIterator);
    }

    if (currentActivity != null) {
      reEnableButtons();
      displayCurrentQuestion(savedInstanceState, extras);
    } else {

      ConfirmDialogFragment noQuestionFragment = ConfirmDialogFragment.newInstance(
              getString(R.string.evaluation_not_found_title),
              getString(R.string.evaluation_not_found_message)
              );

      noQuestionFragment.setPositiveListener((dialog, which) -> finish());
      noQuestionFragment.show(getSupportFragmentManager(), "form_no_questions");
    }
  }

  /**
   * The TypeToken keeps the generic element type so that Gson produces a list of Long rather than
   * a raw list.
   */
  private List<Long> getGroupIdsFromJsonString(String json){
    List<Long> group_ids = null;
    Type listType = new TypeToken<ArrayList<Long>>() {
    }.getType();
    Gson gson = new Gson();

    group_ids = gson.fromJson(json,listType);
    return group_ids;
  }

  /**
   * The saved state is checked after the extras, so it wins. For example, extras with index 2 and
   * a saved bundle with index 5 leave the iterator at 5 and use the saved code. A bundle without
   * the code yields a null code, which getCurrentActivity treats as "take the next question".
   */
  protected void setCurrentActivity(Bundle savedInstanceState, Bundle extras, EvaluationIterator iterator) {
    String idActivity = null;
    if (extras != null && extras.containsKey(KEY_CURRENT_ACTIVITY_CODE)){
      idActivity = extras.getString(KEY_CURRENT_ACTIVITY_CODE);
      iterator.setCurrentIndex(extras.getInt(EvaluationAnswerActivity.CURRENT_VIEW_INDEX));
    }
    if (savedInstanceState != null) {
      idActivity = savedInstanceState.getString(KEY_CURRENT_ACTIVITY_CODE);
      Timber.tag(TAG).d("setCurrentActivity CURRENT INDEX VIEW %d", savedInstanceState.getInt(EvaluationAnswerActivity.CURRENT_VIEW_INDEX));
      iterator.setCurrentIndex(savedInstanceState.getInt(EvaluationAnswerActivity.CURRENT_VIEW_INDEX));
    }

    currentActivity = getCurrentActivity(iterator, idActivity);

  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    Gson gson = new Gson();
    if (currentActivity!= null){
      savedInstanceState.putString(KEY_CURRENT_ACTIVITY_CODE, currentActivity.getCode());
      savedInstanceState.putString(CURRENT_CAST_ACTIVITY, currentActivity.getCast());
    }
    savedInstanceState.putLong(KEY_STATUS_ID,status_id);
    savedInstanceState.putLong(KEY_SUBSTATUS_ID,substatus_id);
    savedInstanceState.putString(EVALUATION_ANSWER_FILENAME,mEvaluationFilename);
    savedInstanceState.putLong("KEY_ROUTE_ID",routeId);

    if (evaluationIterator != null) {
      Timber.tag(TAG).d("CURRENT INDEX VIEW %d", evaluationIterator.getCurrentIndex());
      savedInstanceState.putInt(EvaluationAnswerActivity.CURRENT_VIEW_INDEX, evaluationIterator.getCurrentIndex());
    }
    if (groupIds != null){
      savedInstanceState.putString(KEY_GROUP_IDS, gson.toJson(groupIds));
    }
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Reloads only when evaluation is null; if onCreate already loaded one, the restore does not
    // rebuild anything.
    if (savedInstanceState != null && evaluation == null){
      setupExtras(savedInstanceState, savedInstanceState, true);
    }
  }

  /**
   * Without a code, the result is the iterator's next question, or null when there is none. With a
   * code, next() is called repeatedly from wherever setCurrentIndex left the iterator until a
   * question with that code appears. If none matches, the iterator's first question is used.
   */
  private BaseActivity getCurrentActivity(EvaluationIterator iterator, String idActivity) {
    BaseActivity customActivity = null;

    if (idActivity == null) {
      if (iterator.hasNext()) {
        return iterator.next();
      }
      return null;
    } else {
      while (iterator.hasNext()) {
        customActivity = iterator.next();

        if (customActivity != null && customActivity.getCode().contentEquals(idActivity)) {
          break;
        }

        // Cleared so that reaching the end without a match leaves null and triggers the first()
        // fallback.
        customActivity = null;
      }
    }

    if (customActivity == null) {
      customActivity = iterator.first();
    }

    return customActivity;
  }

  /**
   * Previous is made INVISIBLE so it keeps its layout space. On the last question hasNext is
   * false, so Next is removed with GONE and Save takes its place.
   */
  private void reEnableButtons() {
    Button nextQuestionButton = (Button) findViewById(R.id.next_question_button);
    Button prevQuestionButton = (Button) findViewById(R.id.prev_question_button);
    Button saveFormButton = (Button) findViewById(R.id.save_form_button);

    if (evaluationIterator == null) {
      return;
    }

    if (evaluationIterator.hasPrev()) {
      prevQuestionButton.setVisibility(View.VISIBLE);
    } else {
      prevQuestionButton.setVisibility(View.INVISIBLE);
    }

    if (evaluationIterator.hasNext()) {
      nextQuestionButton.setVisibility(View.VISIBLE);
      saveFormButton.setVisibility(View.GONE);
    } else {
      nextQuestionButton.setVisibility(View.GONE);
      saveFormButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A null from next() is treated as the end of the form. currentActivity is cleared first, so
   * saveForm skips its validity check and finishes with RESULT_OK.
   */
  public void show_next_question(View view) {

    if (currentQuestionFragment == null || evaluationIterator == null) {
      return;
    }
    //validate current question
    if (currentQuestionFragment.isValid()) {
      BaseActivity nextActivity = evaluationIterator.next();
      if (nextActivity == null) {
        currentActivity = null;
        this.saveForm(view);
      } else {
        currentActivity = nextActivity;

        displayCurrentQuestion();
        reEnableButtons();
      }
    }else {
      displayRequiredToast();
    }

  }

  /**
   * Going back needs no validation; when prev() returns null, displayCurrentQuestion returns early
   * and the current fragment stays.
   */
  public void showPrevQuestion(View view) {
    if (evaluationIterator == null) {
      return;
    }

    currentActivity = evaluationIterator.prev();
    displayCurrentQuestion();
    reEnableButtons();

  }

  private void displayCurrentQuestion() {
    displayCurrentQuestion(null, null);
  }

  /**
   * Without saved state the fragment replaces the question container. commitAllowingStateLoss lets
   * this run during restore without throwing. With saved state, no transaction is committed here;
   * the fragment restored in the container is reused and the cast is written into the bundle.
   */
  private void displayCurrentQuestion(Bundle savedInstanceState, Bundle extras) {
    BaseQuestionFragment baseQuestionFragment;
    FragmentTransaction transaction;
    if (currentActivity == null) {
      return;
    }

    if (extras == null){
      Timber.tag(TAG).d("Calling with null bundle");
    }

    baseQuestionFragment = getFragmentForActivity(savedInstanceState, currentActivity);
    if (savedInstanceState != null) {
      // The fragment the FragmentManager restored into the container is reused instead of the new
      // one, so its restored state is kept.
      Fragment restoredFragment = getSupportFragmentManager().findFragmentById(R.id.question_content);
      if (restoredFragment instanceof BaseQuestionFragment) {
        baseQuestionFragment = (BaseQuestionFragment) restoredFragment;
      }
    }

    currentQuestionFragment = baseQuestionFragment;
    // Set on every display, including a reused fragment, so the fragment works on this instance's
    // question and evaluation.
    baseQuestionFragment.setActivity(currentActivity);
    baseQuestionFragment.setEvaluation(evaluation);

    if (savedInstanceState == null) {
      Timber.tag(TAG).d("Adding current fragment");
      transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.question_content, baseQuestionFragment);
      transaction.commitAllowingStateLoss();
    } else {
      savedInstanceState.putString(CURRENT_CAST_ACTIVITY, currentActivity.getCast());
    }
    // For button navigation both bundles are null, through the no-argument overload.
    baseQuestionFragment.setActivityInstanceState(savedInstanceState, extras);
    reEnableButtons();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saving on each pause keeps the answers when the user leaves or the screen is recreated;
    // setupExtras later finds them through getSavedEvaluationFromRealm.
    if (evaluation != null && mEvaluationFilename != null) {
      EvaluationPackager.saveEvaluationToRealm(this.routeId, evaluation, mEvaluationFilename);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * Finishes with RESULT_OK in every case except when a question is showing and its fragment is
   * invalid. The OK cases are no fragment at all, a valid fragment, or an invalid fragment with
   * currentActivity already null.
   */
  public void saveForm(View view) {
    if (currentQuestionFragment != null) {
      if (!currentQuestionFragment.isValid() && currentActivity != null) {
        displayRequiredToast();
      } else {
        setResult(RESULT_OK);
        finish();
      }
    } else {
      setResult(RESULT_OK);
      finish();
    }
  }

  /**
   * Maps the cast string to a fragment type; any cast not listed falls back to a text question.
   */
  private BaseQuestionFragment getFragmentForActivity(Bundle savedInstanceState, BaseActivity childEvaluationActivity) {
    BaseQuestionFragment fragmentForActivity;
    String cast = childEvaluationActivity.getCast();
    int currentIndex;

    if (savedInstanceState != null) {
      cast = savedInstanceState.getString(CURRENT_CAST_ACTIVITY);
      currentIndex = savedInstanceState.getInt(CURRENT_VIEW_INDEX);
      // On restore, currentActivity is re-read from the iterator at the saved index.
      currentActivity = evaluationIterator.getActivity(currentIndex);
    }

    if (childEvaluationActivity.getCast().contentEquals("text")) {
      fragmentForActivity = new TextQuestionFragment();
    } else if (childEvaluationActivity.getCast().contentEquals("number") ||
            childEvaluationActivity.getCast().contentEquals("currency")
            ) {

      fragmentForActivity = new NumericQuestionFragment();
    } else if (childEvaluationActivity.getCast().contentEquals("single_choice")) {
      // A "single_choice" cast must belong to a SingleChoiceActivity, or this cast throws
      // ClassCastException; the same holds for "multiple_choice" below.
      SingleChoiceActivity singleChoiceActivity = (SingleChoiceActivity)childEvaluationActivity;
      if (singleChoiceActivity.autoComplete){
        fragmentForActivity = new SingleChoiceAutocompleteQuestionFragment();
      }else{
        fragmentForActivity = new SingleChoiceQuestionFragment();
      }
    } else if (childEvaluationActivity.getCast().contentEquals("photo")) {
      // The camera fragment receives the answer filename, the route id and the iterator's current
      // index.
      fragmentForActivity = setParamsCameraQuestion(mEvaluationFilename, routeId, evaluationIterator.getCurrentIndex());
    } else if (childEvaluationActivity.getCast().contentEquals("multiple_choice")) {
      MultipleChoiceActivity multipleChoiceActivity = (MultipleChoiceActivity)childEvaluationActivity;
      if (multipleChoiceActivity.autoComplete){
        fragmentForActivity = new MultipleChoiceAutocompleteQuestionFragment();
      }else{
        fragmentForActivity = new MultipleChoiceQuestionFragment();
      }
    } else if (childEvaluationActivity.getCast().contentEquals("signature")) {
      fragmentForActivity = new SignatureQuestionFragment();
    } else {
      fragmentForActivity = new TextQuestionFragment();
    }
    return fragmentForActivity;
  }



  private void displayRequiredToast() {
    Toast toast = Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.required_question), Toast.LENGTH_SHORT);
    toast.show();
  }

  private CameraQuestionFragment setParamsCameraQuestion(String evaluationFilename, long routeId, int evaluationIndex) {

    Timber.tag(TAG).d("Creating camera fragment");

    CameraQuestionFragment cameraQuestionFragment = new CameraQuestionFragment();
    cameraQuestionFragment.setFormName(evaluationFilename);
    cameraQuestionFragment.setRouteId(routeId);
    cameraQuestionFragment.setEvaluationIndex(evaluationIndex);
    return cameraQuestionFragment;
  }

  public BaseActivity getCurrentActivity() {
    return currentActivity;
  }
}
