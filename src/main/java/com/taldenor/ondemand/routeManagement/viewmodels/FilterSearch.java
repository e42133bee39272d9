/*
 * Relays filter text between observers and a `SearchGuides` target. As an `Observable`,
 * `setFilterText` sends the text to its observers. As an `Observer`, `update` receives text and
 * either reloads the full list when it is empty or runs a filtered search. When no target has been
 * set, received text is ignored.
 */
package com.taldenor.ondemand.routeManagement.viewmodels;

import android.text.TextUtils;

import com.taldenor.ondemand.routeManagement.SearchGuides;

import java.util.Observable;
import java.util.Observer;

import timber.log.Timber;

public class FilterSearch extends Observable implements Observer {
    private static final String TAG = FilterSearch.class.getSimpleName();

    private SearchGuides adapterSearchGuide;

    public void setFilterText(String textFilter){
        // `java.util.Observable` only notifies after `setChanged`, so without this line
        // `notifyObservers` would do nothing.
        setChanged();
        notifyObservers(textFilter);
    }

    public synchronized void deleteObserver (Observer observer){
        super.deleteObserver(observer);
    }

    @Override
    public void update(Observable observable, Object arg) {
        Timber.tag(TAG).d("Arg : %s", arg.toString());
        Timber.tag(TAG).d("Arg length : %d", arg.toString().length());
        if(TextUtils.isEmpty(arg.toString())){
            populateList();
        }else{
            searchFilterDispatches(arg.toString());
        }
    }

    /**
     * May be left unset or set to null; both private helpers below then do nothing.
     */
    public void setAdapterSearchGuide(SearchGuides adapterSearchGuide) {
        this.adapterSearchGuide = adapterSearchGuide;
    }

    private void populateList(){
        if( adapterSearchGuide != null){
            adapterSearchGuide.populateList();
        }

    }

    private void searchFilterDispatches(String textFilter){
        if(adapterSearchGuide != null){
            adapterSearchGuide.searchFilterGuides(textFilter);
        }
    }
}
