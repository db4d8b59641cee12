/*
 * Declares what a search-result screen exposes: its request, fragment, activity, root view,
 * recycler view, loading and error views, and page context. It also declares actions to load, show
 * loading or history, scroll to top and close. Getter and setter pairs for the layout listener,
 * loading view, error view and activity let code holding this view store and replace those
 * objects.
 */
package search.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.IContext;
import com.youku.resource.widget.YKLoading;

import androidx.fragment.app.FragmentActivity;

/**
 * MVC View
 * 
 */
public interface SearchResultView {

	IRequest getRequest();

	RecyclerView getFragmentRecyclerView();

	Fragment getTheFragment();

	FragmentActivity getFragmentActivity();
	
	ViewTreeObserver.OnGlobalLayoutListener getViewObserverLayoutListener();
	
	void setViewObserverLayoutListener(ViewTreeObserver.OnGlobalLayoutListener observerLayoutListener);


	ViewGroup getFragmentRootView();
	
	void setFragmentScrollRecyclerView(RecyclerView itemRecyclerView); 

    void showLoading();

    void hideLoading();

    void setFragmentLoadingView(YKLoading fragmentLoadingView);

    YKLoading getFragmentLoadingView();
    
    void setFragmentActivity(FragmentActivity fragmentActivity);

    String getVoiceErrorTips();

    void doFragmentRequest();

    boolean close();

    boolean hasCacheData();

    void scrollToTop();

    void showHistory();

	View getErrorView();

	void setErrorView(View mErrorMaskView);

	IContext getZalnoRixPageContext();
}
