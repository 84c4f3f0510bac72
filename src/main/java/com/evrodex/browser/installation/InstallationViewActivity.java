/*
 * Drives a paged installation wizard of stores, brands, products, a content-catalog page used only
 * for multi-product installs, and a review page. Each list click records the choice in an
 * InstallationObject and asks the presenter to load the following page. The presenter answers
 * through the callback methods here: onDataReceived fills that page's fragment, then the
 * PageSwipeListener set up by the last click either moves the pager forward or disables the next
 * button again. Touches on the pager are swallowed, so pages change only through the buttons, the
 * back key and that listener. currentPage and the last clicked model are static, so they are
 * shared by every instance of this activity.
 */
package com.evrodex.browser.installation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrodex.browser.R;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.installation.dto.InstallDeviceRequest;
import com.evrodex.browser.installation.dto.InstallationObject;
import com.evrodex.browser.installation.wizard.model.CallBackListener;
import com.evrodex.browser.installation.wizard.model.InstallFragmentModel;
import com.evrodex.browser.installation.wizard.model.InstallationPagesModel;
import com.evrodex.browser.installation.wizard.model.InstallationViewActivityCallbacks;
import com.evrodex.browser.installation.wizard.model.OptionClickListener;
import com.evrodex.browser.installation.wizard.model.PageSwipeListener;
import com.evrodex.browser.installation.wizard.ui.PagerFragment;
import com.evrodex.browser.listener.SimpleDialogCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.ui.MainActivity;
import com.evrodex.browser.ui.settings.DeviceSettingsActivity;
import com.evrodex.browser.utility.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InstallationViewActivity extends AppCompatActivity implements InstallationViewActivityCallbacks, OptionClickListener {

    /**
     * Replaced on each showProgress call, so hideProgress can only dismiss the most recent dialog.
     */
    private ProgressDialog progress;
    private InstallationPresenter installationPresenter;
    private InstallationObject installationObject;
    /**
     * Static, so it outlives a single activity instance; it is refreshed in onPageSelected and at
     * the end of onCreate, and it is what the next button, the swipe listener and onErrorRetry
     * read.
     */
    private static int currentPage = 0;

    /**
     * These five fields are set by ButterKnife.bind in onCreate and nulled again by the binder's
     * unbinder.
     */
    @BindView(R.id.next_button)
    Button nextButton;
    @BindView(R.id.prev_button)
    Button prevButton;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(android.R.id.content)
    View parentLayout;

    // Model holding all the installation pages and their titles.
    private InstallationPagesModel mWizardModel = new InstallationPagesModel();
    // Per page: whether an item has been selected, which enables the next button
    private boolean[] isConsumed = new boolean[mWizardModel.getPageCount()];
    /**
     * Set to the last clicked item on every list click; static like currentPage.
     */
    private static InstallFragmentModel currentInstallFragmentModel;
    /**
     * Replaced on every list click and nulled on a network retry; onDataReceived calls it, if set,
     * once a response arrives.
     */
    private PageSwipeListener pageSwipeListener;

    // Entry point into the wizard installation process
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installation);
        ApplicationLoader.getInstallationComponent().inject(this);
        // bind looks the views up in the inflated layout, so it has to come after setContentView
        // and before any use of the pager or buttons below.
        ButterKnife.bind(this);
        Util.setContext(this);
        initToolBar();
        installationObject = new InstallationObject();
        // The pager gets one fragment for each wizard title.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                mWizardModel.getTitles().size());
        pager.setAdapter(pagerAdapter);
        pager.setVisibility(View.VISIBLE);
        // currentPage must be refreshed here because the next button and the swipe listener read
        // it instead of asking the pager.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                toolbar.setTitle(mWizardModel.getTitleByIndex(position));
                currentPage = pager.getCurrentItem();
                updateBottomBar();
            }
        });
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // disable any swiping or scrolling through the pages and disable any touch/ selection of views on the screen
                return true;
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On the review page the next button acts as Finish and starts the device
                // installation with the collected choices.
                if (currentPage == InstallationPresenter.PAGE_REVIEW_INSTALLATION) {
                    installationPresenter.installDevice(installationObject);
                } else if (currentPage == InstallationPresenter.PAGE_CONTENT_CATALOGS && !isAtLeastOneCatalogSelected()) {  // error message if the user has failed to select a content catalogue item
                    showMessage("Please select at least one product.");
                } else {
                    // load the next page
                    if ((currentPage) == InstallationPresenter.PAGE_PRODUCTS && !Util.IS_MULTI_PRODUCT_SELECTED) {
                        // no multi-product installation, so the multi-product page is skipped
                        pager.setCurrentItem((currentPage + 2));
                    } else {
                        // The +2 jump assumes the catalog page sits directly after products and
                        // the review page directly after catalogs, so a single-product install
                        // goes straight from products to review.
                        pager.setCurrentItem((currentPage + 1));
                    }
                }
            }
        });
        // Uses the pager's own current item rather than the static currentPage; the -2 step undoes
        // the forward skip over the catalog page.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //the user has clicked on the previous button
                if (currentPage == InstallationPresenter.PAGE_REVIEW_INSTALLATION && !Util.IS_MULTI_PRODUCT_SELECTED) {
                    //we're moving back two positions
                    //because the page below (3 position) has to be skipped
                    pager.setCurrentItem((getCurrentPage() - 2));
                } else {
                    //we can go just one page back
                    pager.setCurrentItem((getCurrentPage() - 1));
                }
            }
        });
        // The presenter must exist before the delayed store request posted by loadStores runs.
        installationPresenter = new InstallationPresenter(this);
        loadStores();
        // On a fresh pager at item 0 every isConsumed entry is false, so next starts disabled and
        // prev is hidden because the position is not above 0.
        updateBottomBar();
        // Resets the static value, which may still hold a page from an earlier instance.
        currentPage = getCurrentPage();
    }

    private void loadStores() {
        //load the store list from the server after a 350 milliseconds delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The store list needs no earlier choice, so no installation object is passed.
                installationPresenter.makeServerAPICall(InstallationPresenter.PAGE_STORES,null);
            }
        }, 350);
    }

    private void initToolBar() {
        // Looks up the same toolbar view again by the id that ButterKnife already bound.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Select store");
        setSupportActionBar(toolbar);
    }

    //implementation of interface methods
    @Override
    public void showProgress() {
        // A new dialog is made on every call, and the field then points only at it.
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();
    }

    @Override
    public void hideProgress() {
        // Guards against hideProgress being called before any showProgress.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        Util.showSnackBar(pager, msg);
    }

    @Override
    public void showMessage(String msg, boolean updateView) {
        // updateView marks the current page as not consumed, so the refreshed bar disables next
        // until the user picks again.
        if (updateView) {
            isConsumed[currentPage] = false;
            updateBottomBar();
        }
        showMessage(msg);
    }

    @Override
    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish closes the wizard once the main screen starts, so back from there does not return
        // here.
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_LONG).show();
    }

    /*
        * Setting context
        * */
    @Override
    protected void onResume() {
        super.onResume();
        // Util's context is set again on every resume, not only in onCreate, so it refers to this
        // activity whenever it is back in front.
        Util.setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_installation, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_setting) {
            Intent intent = new Intent(this, DeviceSettingsActivity.class);
            // REORDER_TO_FRONT brings an existing settings activity forward instead of starting
            // another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the clicked item in the field for the current page, marks the page consumed, and
     * requests data for the following page, using the same catalog-page skip as the next button.
     * It then leaves a swipe listener that acts when that data arrives.
     */
    @Override
    public void onListItemClicked(InstallFragmentModel item, boolean incrementPage) {

        if (getCurrentPage() == InstallationPresenter.PAGE_STORES) {
            //we clicked on Store Page
            installationObject.setStoreName(item.getName());
            installationObject.storeId = item.getIdentifier();
            EvroDexLogger.info(EvroDexLogTags.Installation_VIEW_ACTIVITY, "Installation process -> Selected Store");
        } else if (getCurrentPage() == InstallationPresenter.PAGE_BRANDS) {
            //we clicked on Brand Page
            installationObject.brandName=item.getName();
            installationObject.brandId=item.getIdentifier();
            EvroDexLogger.info(EvroDexLogTags.Installation_VIEW_ACTIVITY, "Installation process -> Selected Brand");
            // Multi-product mode is chosen by substring on the lower-cased brand name: any name
            // containing "multi" (which also covers "multiproduct") or "brand" sets it, and any
            // other name clears it.
            if (installationObject.brandName.toLowerCase().contains("brand") || installationObject.brandName.toLowerCase().contains("multiproduct") || installationObject.brandName.toLowerCase().contains("multi")) {
                // The Util flag is what the page-skip arithmetic reads, while the object's flag is
                // what the catalog click and onPrepareInstallationScreen read, so both are kept in
                // step here.
                Util.IS_MULTI_PRODUCT_SELECTED = true;
                installationObject.setMultiProductInstallation(true);
            } else {
                Util.IS_MULTI_PRODUCT_SELECTED = false;
                installationObject.setMultiProductInstallation(false);
            }
        } else if (getCurrentPage() == InstallationPresenter.PAGE_PRODUCTS) {
            //we clicked on Product Page
            installationObject.setProductName(item.getName());
            installationObject.setProductId(item.getIdentifier());

            EvroDexLogger.info(EvroDexLogTags.Installation_VIEW_ACTIVITY, "Installation process -> Selected Product");
        } else if (getCurrentPage() == InstallationPresenter.PAGE_CONTENT_CATALOGS) {
            //we clicked on Multi-product page
            if (installationObject.isMultiProductInstallation()) {
                installationObject.updateContentCatalogsList(item);
                EvroDexLogger.info(EvroDexLogTags.Installation_VIEW_ACTIVITY, "Installation process -> Selected Multi-product");
            }
        }

        currentInstallFragmentModel = item;
        // Marked before the response arrives; an empty response through the swipe listener, or an
        // error retry, sets it back to false.
        isConsumed[getCurrentPage()] = true;
        int pagePosition = getCurrentPage();
        // Worked case: on the products page without multi-product, the request targets products +
        // 2, the review page, which is where the pager will move.
        if (pagePosition == InstallationPresenter.PAGE_PRODUCTS && !Util.IS_MULTI_PRODUCT_SELECTED) {
            pagePosition = pagePosition + 2;
        } else {
            pagePosition = pagePosition + 1;
        }
        installationPresenter.makeServerAPICall(pagePosition,installationObject);
        //Defining a pageSwipeListener that will catch the response from server, in order to know if it is time to swipe to next page
        pageSwipeListener = new PageSwipeListener() {
            @Override
            public void swipePage(boolean dataReceived) {
                if (dataReceived) {
                    // With incrementPage false, the next page's data is loaded but the user stays
                    // on the current page.
                    if (incrementPage) {
                        if (currentPage == InstallationPresenter.PAGE_PRODUCTS && !Util.IS_MULTI_PRODUCT_SELECTED) {
                            // no multi-product installation, so the multi-product page is skipped
                            pager.setCurrentItem((currentPage + 2));
                        } else {
                            pager.setCurrentItem((currentPage + 1));
                        }
                    }

                } else {
                    // A failed or empty load disables the next button again for the page the pager
                    // shows.
                    isConsumed[getCurrentPage()] = false;
                    updateBottomBar();
                }
            }
        };
    }

    /**
     * Checks whether the user has selected any item in the content catalogue,
     * so an error can be shown if they try to proceed without one.
     * Returns true if there is at least one item selected
     */
    private boolean isAtLeastOneCatalogSelected() {
        List<InstallFragmentModel> contentCatalogs = installationObject.getContentCatalogs();
        // A null list and an empty list both count as nothing selected.
        if (contentCatalogs == null || contentCatalogs.isEmpty()) {
            return false;
        }
        for (InstallFragmentModel contentCatalog : contentCatalogs) {
            if (contentCatalog.isContentCatalogItemSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the pager directly, unlike the static currentPage field, which only changes in
     * onPageSelected and onCreate.
     */
    private int getCurrentPage() {
        return pager.getCurrentItem();
    }

    @Override
    public void onDataReceived(int pageId, List<InstallFragmentModel> dataList) {
        // An empty list updates no fragment; the pending listener, if any, is told the load
        // failed.
        if (isEmpty(pageId, dataList)) {
            if (pageSwipeListener != null) {
                pageSwipeListener.swipePage(false);
            }
        } else {
            // pageId is used as the adapter index, so the presenter's page ids must equal pager
            // positions.
            pagerAdapter.getItem(pageId).updateData(dataList);
            if (pageId == InstallationPresenter.PAGE_CONTENT_CATALOGS) {
                // The catalog list is also kept on the installation object, which
                // isAtLeastOneCatalogSelected reads for selection flags.
                installationObject.setContentCatalogs(dataList);
            }

            if (pageSwipeListener != null) {
                pageSwipeListener.swipePage(true);
            }
        }
    }


    /**
     * Returns true only for a size-0 list and shows a message as a side effect, but only for
     * stores, brands and products; the catalog page gets no message. size is called directly, so
     * dataList must not be null.
     */
    private boolean isEmpty(int pageId, List<InstallFragmentModel> dataList) {
        boolean empty = true;
        if (dataList.size() == 0) {
            switch (pageId) {
                case InstallationPresenter.PAGE_STORES:
                    showMessage("No stores found!");
                    break;
                case InstallationPresenter.PAGE_BRANDS:
                    showMessage("No brands found!");
                    break;
                case InstallationPresenter.PAGE_PRODUCTS:
                    showMessage("No products found!");
                    break;
            }
        } else {
            empty = false;
        }

        return empty;
    }

    @Override
    public void onPrepareInstallationScreen(InstallDeviceRequest installDeviceRequest,
                                            InstallationObject installationObject) {
        hideProgress();
        // Builds three label and value rows, for store, brand and product, to show on the review
        // page.
        List<InstallFragmentModel> dataList = new ArrayList<>();
        dataList.add(new InstallFragmentModel("STORE",
                installationObject.getStoreName()));

        dataList.add(new InstallFragmentModel("BRAND",
                installationObject.brandName));

        dataList.add(new InstallFragmentModel("PRODUCT",
                installationObject.getProductName()));

        // Only single-product installs jump straight to review; in multi-product mode the pager
        // stays put and the user reaches review with next.
        if (!installationObject.isMultiProductInstallation()) {
            pager.setCurrentItem(InstallationPresenter.PAGE_REVIEW_INSTALLATION);
        }
        // The review fragment is filled in both modes, so it is ready however the user reaches it.
        pagerAdapter.getItem(InstallationPresenter.PAGE_REVIEW_INSTALLATION).updateData(dataList);
        updateBottomBar();
    }

    @Override
    public void onErrorRetry(String msg) {
        EvroDexLogger.error(EvroDexLogTags.Installation_VIEW_ACTIVITY,"Installation process -> " + msg);
        // The snackbar goes on the fragment at the static currentPage; its action marks the page
        // as not consumed and steps back one page through the prev button's logic.
        pagerAdapter.getItem(currentPage).showSnackBar(msg, new CallBackListener() {
            @Override
            public void onSnackBarActionPerformed() {
                isConsumed[getCurrentPage()] = false;
                updateBottomBar();
                prevButton.performClick();
            }
        });
    }

    @Override
    public void showNetworkErrorMessage(String msg) {
        EvroDexLogger.error(EvroDexLogTags.Installation_VIEW_ACTIVITY,"Installation process -> " + msg);
        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or its action is tapped.
        Snackbar snack = Snackbar.make(parentLayout, msg + "", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the wizard from the store page and reloads stores after the same
                // delay; the swipe listener of an earlier pick must not move the pager when they
                // arrive.
                pager.setCurrentItem(InstallationPresenter.PAGE_STORES);
                // Nulling the listener stops the pick that led to the error from moving the pager
                // when the new store list arrives.
                pageSwipeListener = null;
                loadStores();
            }
        });
        View view = snack.getView();
        // The message view is found through the design library's snackbar_text id so its colour
        // can be set.
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        snack.show();
    }

    private void updateBottomBar() {

        int position = pager.getCurrentItem();
        // The review page always shows an enabled Finish button, whatever isConsumed holds for it.
        if (position == InstallationPresenter.PAGE_REVIEW_INSTALLATION) {
            nextButton.setText(R.string.finish);
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.finish_background);
            nextButton.setTextAppearance(this, R.style.TextAppearanceFinish);
        } else {
            nextButton.setText(R.string.next);
            nextButton.setBackgroundResource(R.drawable.selectable_item_background);
            TypedValue v = new TypedValue();
            // The Next style takes the theme's medium text appearance, resolved at run time, so
            // the Finish styling is undone.
            getTheme().resolveAttribute(android.R.attr.textAppearanceMedium, v, true);
            nextButton.setTextAppearance(this, v.resourceId);
            // isConsumed is indexed by pager position, so every pager position must fall within
            // getPageCount.
            nextButton.setEnabled(isConsumed[position]);
        }

        // INVISIBLE rather than GONE keeps the button's space on the first page, so the layout
        // does not shift.
        prevButton.setVisibility(position <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Creates every page fragment up front and returns those same instances from getItem, so the
     * activity can call updateData on any page, shown or not.
     */
    public class FragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<PagerFragment> fragments = new ArrayList<>();

        public FragmentPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            for (int i = 0; i < pageCount; i++)
                fragments.add(new PagerFragment().create(i));
        }

        @Override
        public PagerFragment getItem(int position) {
            return position > fragments.size() ? fragments.get(fragments.size()) : fragments
                    .get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat each existing page as changed whenever the
            // adapter is notified.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    private FragmentPagerAdapter pagerAdapter;

    @Override
    public void onBackPressed() {
        // On the store page, back asks for confirmation before finishing; on any other page it
        // acts like the prev button, including the review-page skip.
        if(getCurrentPage()==InstallationPresenter.PAGE_STORES){
            Util.showDialog("Exit installation?",
                    new SimpleDialogCallback() {
                        @Override
                        public void onPositive() {
                            finish();
                        }
                    });

        }else {
            prevButton.performClick();
        }

    }

}
