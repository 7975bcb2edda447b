/*
 * Shows a bottom sheet where the user narrows the book store by publisher, content type, series,
 * author, school system, publish-year range and title text, then reloads a store fragment with the
 * result. The starting choices arrive in the arguments as a SearchBookFilter, and the option lists
 * come from BookFilterViewModel. Once the lists load, each section is built, pre-selected from
 * that filter and wired to a full checklist and to a row of removable chips. Authors are picked in
 * AuthorsDialog, which edits copies and writes them back only on its confirm button. Applying
 * copies the selections into the filter and reloads BookStoreFragment or
 * BookStoreMultiselectFragment, sending null when nothing is chosen.
 */
package ir.talneto.gajino.ui.bookfilter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.BookAuthors;
import ir.talneto.gajino.model.data.dto.BookFilterData;
import ir.talneto.gajino.model.data.dto.BookPublishers;
import ir.talneto.gajino.model.data.dto.BookSeries;
import ir.talneto.gajino.model.data.dto.BookTags;
import ir.talneto.gajino.model.data.dto.BookYears;
import ir.talneto.gajino.model.data.dto.CommonResponseModel;
import ir.talneto.gajino.model.data.dto.SearchBookFilter;
import ir.talneto.gajino.ui.bookstore.BookStoreFragment;
import ir.talneto.gajino.ui.bookstore.BookStoreMultiselectFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.CustomLineItemDecoration;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.CustomRangeSeekBar;
import ir.talneto.gajino.widget.CustomRecyclerView;
import ir.talneto.gajino.widget.ProgressLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * One onClick switch serves every clickable view wired in initView. All selection state lives in
 * the fields below and in the two check icons, so it is lost when the sheet is dismissed unless it
 * was written into filter first.
 */
public class BookFilterFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives as long as the sheet
     * and not the store screen.
     */
    private BookFilterViewModel viewModel;
    /**
     * Checklist adapters for the three sections shown directly in the sheet. Each stays null until
     * its data has at least one entry, and the remove methods test for that null.
     */
    private BookFilterRecyclerAdapter publicationAdapter, contentTypeAdapter, seriesAdapter;
    /**
     * Chip adapters that wrap the selected lists. There is no author checklist adapter in the
     * sheet itself; that one belongs to AuthorsDialog.
     */
    private BookSelectedFilterRecyclerAdapter selectedPublicationAdapter, selectedContentTypeAdapter, selectedSeriesAdapter, selectedAuthorsAdapter;
    /**
     * Full option lists built from loaded data, null until then. authorOriginal is the author
     * picker's working copy, rebuilt on each opening.
     */
    private ArrayList<CommonResponseModel> publications, contentTypes, series, authors, authorOriginal;
    /**
     * Selected lists start empty rather than null so the chip adapters can wrap them before any
     * choice. They hold the same objects as the full lists, except authors confirmed through the
     * dialog, which are copies.
     */
    private ArrayList<CommonResponseModel> selectedPublications = new ArrayList<>();
    private ArrayList<CommonResponseModel> selectedContentTypes = new ArrayList<>();
    private ArrayList<CommonResponseModel> selectedSeries = new ArrayList<>();
    private ArrayList<CommonResponseModel> selectedAuthors = new ArrayList<>();
    /**
     * The author picker's working selection, replaced by a fresh copy of selectedAuthors on every
     * opening.
     */
    private ArrayList<CommonResponseModel> selectedAuthorsOriginal;
    /**
     * Last non-null data delivered by the view model.
     */
    private BookFilterData filters;
    private EditText edtSearch;
    /**
     * Distinct publish years from the data. It is null before any load, and removeAllFilter and
     * the apply methods then leave the year range alone.
     */
    private ArrayList<Integer> year;
    /**
     * The two system check images hold the school-system choice through the drawable they show.
     * The toggle arrow's rotation marks whether the publication list is open.
     */
    private ImageView imgOldSystemCheck, imgNewSystemCheck, imgTogglePublication, imgToggleContentType, imgToggleSeries;
    private RecyclerView rvSelectedPublication, rvPublicationFilter, rvSelectedContentType, rvContentTypeFilter, rvSelectedSeries, rvSeriesFilter, rvSelectedAuthors;
    private LinearLayout llPublicationMiddle, llContentTypeMiddle, llSeriesMiddle, llAuthorsMiddle;
    private TextView txtPublicationFilterCount, txtContentTypeFilterCount, txtSeriesFilterCount, txtAuthorsFilterCount;
    private TextView txtCancelFilter;
    private NestedScrollView nsvMain;
    /**
     * The filter being edited. It comes from the arguments, is replaced by a new SearchBookFilter
     * in onViewCreated when absent, and is set to null by removeAllFilter.
     */
    private SearchBookFilter filter;
    /**
     * Year slider whose bounds and thumbs are set in fillYearArray and read when applying.
     */
    private CustomRangeSeekBar rsbPublishYear;
    private ProgressLayout progressLayout;

    /**
     * Tells whether the image currently shows the selected check icon, which is the only place the
     * school-system choices are kept. Drawables loaded from one resource normally share a single
     * ConstantState, so comparing by identity with a freshly loaded selected icon answers this
     * without a separate flag. A null view, or a view with no drawable, counts as unselected. The
     * version check only chooses the theme-aware overload of getDrawable.
     */
    @SuppressLint("NewApi")
    private boolean checkImageResource(ImageView imageView) {
        boolean status = false;
        if (imageView != null && imageView.getDrawable() != null) {
            Drawable.ConstantState imageConstantState;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageConstantState = getResources().getDrawable(
                        R.drawable.ic_filter_check_selected, requireContext().getTheme()).getConstantState();
            } else {
                imageConstantState = getResources().getDrawable(
                        R.drawable.ic_filter_check_selected).getConstantState();
            }

            if (imageView.getDrawable().getConstantState() == imageConstantState) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Empties the destination and refills it with new CommonResponseModel objects carrying the
     * source's id, title and isSelected. Later changes to isSelected on one list therefore do not
     * show in the other. Callers pass destination lists they have already created. A null or empty
     * source leaves the destination empty.
     */
    private void copyArrayList(ArrayList<CommonResponseModel> desArrayList, ArrayList<CommonResponseModel> srcArrayList) {
        if (desArrayList == null) desArrayList = new ArrayList<>();
        desArrayList.clear();
        if (srcArrayList != null && !srcArrayList.isEmpty()) {
            for (int i = 0; i < srcArrayList.size(); i++) {
                desArrayList.add(new CommonResponseModel(
                        srcArrayList.get(i).id, srcArrayList.get(i).title, srcArrayList.get(i).isSelected));
            }
        }
    }

    /**
     * Builds the author options from the loaded data through a map keyed by title. Authors that
     * share a title collapse to one entry holding the last id seen: titles A→1 and A→5 give a
     * single item with id 5. Order follows HashMap iteration, not the server order. The list is
     * created on first use and appended to afterwards. With no entries, authors stays null and
     * initAuthorsRV is skipped, leaving selectedAuthorsAdapter null.
     */
    private void fillAuthorsArray(BookFilterData filterData) {
        if (filterData != null) {
            HashMap<String, Integer> authorsArray = new HashMap<>();
            for (BookAuthors item : filterData.getBookAuthors()) {
                authorsArray.put(item.getTitle(), item.getId());
            }
            if (!authorsArray.isEmpty()) {
                if (authors == null) authors = new ArrayList<>();
                for (Map.Entry<String, Integer> mapEntry : authorsArray.entrySet()) {
                    authors.add(new CommonResponseModel(mapEntry.getValue(), mapEntry.getKey()));
                }
                initAuthorsRV();
            }
        }
    }

    /**
     * Same title-keyed build as for authors, over the book tags. With no tags, contentTypes and
     * both content-type adapters stay null.
     */
    private void fillContentTypeArray(BookFilterData filterData) {
        if (filterData != null) {
            HashMap<String, Integer> contentTypesArray = new HashMap<>();
            for (BookTags item : filterData.getBookTags()) {
                contentTypesArray.put(item.getTitle(), item.getId());
            }
            if (!contentTypesArray.isEmpty()) {
                if (contentTypes == null) contentTypes = new ArrayList<>();
                for (Map.Entry<String, Integer> mapEntry : contentTypesArray.entrySet()) {
                    contentTypes.add(new CommonResponseModel(mapEntry.getValue(), mapEntry.getKey()));
                }
                initContentTypeRV();
            }
        }
    }

    /**
     * Restores the two check icons from filter, the reverse of the mapping in the apply methods.
     * oldSchoolSystem true ticks the old box and false ticks the new box. When it is null, both
     * boxes are ticked if bothSystemSelected is set and both are cleared otherwise. When filter is
     * null the icons keep whatever the layout gave them.
     */
    private void fillEducationSystemType() {
        if (filter != null) {
            if (filter.getOldSchoolSystem() != null) {
                if (filter.getOldSchoolSystem()) {
                    imgOldSystemCheck.setImageResource(R.drawable.ic_filter_check_selected);
                } else {
                    imgNewSystemCheck.setImageResource(R.drawable.ic_filter_check_selected);
                }
            } else {
                if (filter.isBothSystemSelected()) {
                    imgOldSystemCheck.setImageResource(R.drawable.ic_filter_check_selected);
                    imgNewSystemCheck.setImageResource(R.drawable.ic_filter_check_selected);
                } else {
                    imgOldSystemCheck.setImageResource(R.drawable.ic_filter_check_unselected);
                    imgNewSystemCheck.setImageResource(R.drawable.ic_filter_check_unselected);
                }
            }
        }
    }

    /**
     * Same title-keyed build as for authors, over the publishers. With no publishers, the list and
     * both publication adapters stay null.
     */
    private void fillPublicationArray(BookFilterData filterData) {
        if (filterData != null) {
            HashMap<String, Integer> publicationArray = new HashMap<>();
            for (BookPublishers item : filterData.getBookPublishers()) {
                publicationArray.put(item.getTitle(), item.getId());
            }
            if (!publicationArray.isEmpty()) {
                if (publications == null) publications = new ArrayList<>();
                for (Map.Entry<String, Integer> mapEntry : publicationArray.entrySet()) {
                    publications.add(new CommonResponseModel(mapEntry.getValue(), mapEntry.getKey()));
                }
                initPublicationRV();
            }
        }
    }

    /**
     * Same title-keyed build as for authors, over the library series. With no series, the list and
     * both series adapters stay null.
     */
    private void fillSeriesArray(BookFilterData filterData) {
        if (filterData != null) {
            HashMap<String, Integer> seriesArray = new HashMap<>();
            for (BookSeries item : filterData.getBookSeries()) {
                seriesArray.put(item.getTitle(), item.getId());
            }
            if (!seriesArray.isEmpty()) {
                if (series == null) series = new ArrayList<>();
                for (Map.Entry<String, Integer> mapEntry : seriesArray.entrySet()) {
                    series.add(new CommonResponseModel(mapEntry.getValue(), mapEntry.getKey()));
                }
                initSeriesRV();
            }
        }
    }

    /**
     * Fills year and sets the slider. filterData must not be null; its only caller passes data
     * that has already been null-checked. With no year entries, year becomes an empty list and the
     * slider keeps its layout values.
     */
    private void fillYearArray(BookFilterData filterData) {
        year = new ArrayList<>();
        for (BookYears item : filterData.getBookYears()) {
            year.add(item.getId());
        }
        if (year != null && !year.isEmpty()) {
            // Duplicates are removed through a HashSet. Order is lost, but only the min and max
            // are read later: entries 2012, 2010, 2012, 2015 give a slider range of 2010–2015.
            Set<Integer> uniquePublicationYears = new HashSet<>(year);
            year.clear();
            year.addAll(uniquePublicationYears);
            rsbPublishYear.setRangeValues(Collections.min(year), Collections.max(year));
            // A saved year list is reduced to its two ends, so a stored [2011, 2012, 2013] puts
            // the thumbs on 2011 and 2013.
            if (filter != null && filter.getYears() != null && !filter.getYears().isEmpty()) {
                rsbPublishYear.setSelectedMinValue(Collections.min(filter.getYears()));
                rsbPublishYear.setSelectedMaxValue(Collections.max(filter.getYears()));
            } else {
                rsbPublishYear.setSelectedMinValue(Collections.min(year));
                rsbPublishYear.setSelectedMaxValue(Collections.max(year));
            }
        }
    }

    /**
     * Wires only the chip row for chosen authors, laid out in wrapping rows pushed to the end
     * side. It then ticks the authors whose ids appear in filter. It must run after authors is
     * filled, and it must run before notifySelectedAuthorFilters, which needs
     * selectedAuthorsAdapter.
     */
    private void initAuthorsRV() {
        rvSelectedAuthors.setNestedScrollingEnabled(true);
        FlexboxLayoutManager flexLayout = new FlexboxLayoutManager(getContext());
        flexLayout.setFlexDirection(FlexDirection.ROW);
        flexLayout.setFlexWrap(FlexWrap.WRAP);
        flexLayout.setJustifyContent(JustifyContent.FLEX_END);
        rvSelectedAuthors.setLayoutManager(flexLayout);
        // Removing a chip clears isSelected on the matching entries in authors, so the next
        // opening of the picker, which sorts and copies authors, shows that author unticked.
        // Matching is by id because chips confirmed through the dialog are copies, not the objects
        // held in authors. Unlike the other sections, there is no checklist adapter here to
        // notify.
        selectedAuthorsAdapter = new BookSelectedFilterRecyclerAdapter(getContext(), selectedAuthors, (position, model) -> {
            for (int i = 0; i < authors.size(); i++) {
                if (model.id == authors.get(i).id) {
                    authors.get(i).isSelected = false;
                }
            }
            selectedAuthors.remove(model);
            selectedAuthorsAdapter.notifyDataSetChanged();
            // A remaining count is written to the header. At zero, the chip area and the count are
            // hidden.
            if (selectedAuthorsAdapter.getItemCount() > 0) {
                txtAuthorsFilterCount.setText(String.valueOf(selectedAuthorsAdapter.getItemCount()));
            } else {
                llAuthorsMiddle.setVisibility(View.GONE);
                txtAuthorsFilterCount.setVisibility(View.GONE);
            }
        });
        rvSelectedAuthors.setAdapter(selectedAuthorsAdapter);
        selectedAuthorsAdapter.notifyDataSetChanged();

        // Each filter id that matches an author ticks it and adds that same object to
        // selectedAuthors. Ids with no matching author are dropped: authorIds [3, 9] against
        // authors with ids 3 and 4 selects only id 3.
        if (filter != null && filter.getAuthorIds() != null && !filter.getAuthorIds().isEmpty()) {
            for (int i = 0; i < authors.size(); i++) {
                for (int j = 0; j < filter.getAuthorIds().size(); j++) {
                    if (authors.get(i).id == filter.getAuthorIds().get(j)) {
                        authors.get(i).isSelected = true;
                        selectedAuthors.add(authors.get(i));
                    }
                }
            }
            notifySelectedAuthorFilters();
        }
    }

    /**
     * Builds the content-type section as a vertical checklist over contentTypes and a wrapping
     * chip row over selectedContentTypes. Both adapters hold the same item objects, so ticking a
     * row adds that exact object to the selected list. The ids in filter then tick their rows.
     * contentTypes must already be filled. Afterwards both adapters are set, which the notify and
     * remove methods rely on.
     */
    private void initContentTypeRV() {
        rvSelectedContentType.setNestedScrollingEnabled(true);
        rvContentTypeFilter.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvContentTypeFilter.setLayoutManager(layoutManager);
        // The callback reports a row position and its new state. The position indexes contentTypes
        // directly, so the rows must follow that list's order. Unticking removes the object by
        // equality.
        contentTypeAdapter = new BookFilterRecyclerAdapter(getContext(), contentTypes, (position, selected) -> {
            if (selected) {
                selectedContentTypes.add(contentTypes.get(position));
            } else {
                selectedContentTypes.remove(contentTypes.get(position));
            }
            notifySelectedContentTypeFilters();
        });
        rvContentTypeFilter.setAdapter(contentTypeAdapter);
        rvContentTypeFilter.addItemDecoration(new CustomLineItemDecoration(rvContentTypeFilter.getContext()));
        FlexboxLayoutManager selectedLayoutManager = new FlexboxLayoutManager(getContext());
        selectedLayoutManager.setFlexDirection(FlexDirection.ROW);
        selectedLayoutManager.setFlexWrap(FlexWrap.WRAP);
        selectedLayoutManager.setJustifyContent(JustifyContent.FLEX_END);
        rvSelectedContentType.setLayoutManager(selectedLayoutManager);
        // Removing a chip drops it from the selected list. The loop then finds the first row with
        // the same id, clears its tick and redraws only that row.
        selectedContentTypeAdapter = new BookSelectedFilterRecyclerAdapter(getContext(), selectedContentTypes, (position, model) -> {
            selectedContentTypes.remove(model);
            selectedContentTypeAdapter.notifyDataSetChanged();
            for (int i = 0; i < contentTypes.size(); i++) {
                if (contentTypes.get(i).id == model.id) {
                    contentTypes.get(i).isSelected = false;
                    contentTypeAdapter.notifyItemChanged(i);
                    break;
                }
            }
            // A remaining count is written to the header. At zero, the chip area and the count are
            // hidden, matching notifySelectedContentTypeFilters.
            if (selectedContentTypeAdapter.getItemCount() > 0) {
                txtContentTypeFilterCount.setText(String.valueOf(selectedContentTypeAdapter.getItemCount()));
            } else {
                llContentTypeMiddle.setVisibility(View.GONE);
                txtContentTypeFilterCount.setVisibility(View.GONE);
            }
        });
        rvSelectedContentType.setAdapter(selectedContentTypeAdapter);
        selectedContentTypeAdapter.notifyDataSetChanged();
        // Rows whose id appears in bookTagIds are ticked and added to the selected list, then the
        // chip row and count are refreshed once for all of them.
        if (filter != null && filter.getBookTagIds() != null && !filter.getBookTagIds().isEmpty()) {
            for (int i = 0; i < contentTypes.size(); i++) {
                for (int j = 0; j < filter.getBookTagIds().size(); j++) {
                    if (contentTypes.get(i).id == filter.getBookTagIds().get(j)) {
                        contentTypes.get(i).isSelected = true;
                        selectedContentTypes.add(contentTypes.get(i));
                    }
                }
            }
            notifySelectedContentTypeFilters();
        }
    }

    /**
     * Builds the publication section the same way as initContentTypeRV, over publications and
     * selectedPublications. Rows are pre-ticked from bookPublisherIds.
     */
    private void initPublicationRV() {
        rvSelectedPublication.setNestedScrollingEnabled(true);
        rvPublicationFilter.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvPublicationFilter.setLayoutManager(layoutManager);
        // The position indexes publications directly. A tick adds that object and an untick
        // removes it by equality.
        publicationAdapter = new BookFilterRecyclerAdapter(getContext(), publications, (position, selected) -> {
            if (selected) {
                selectedPublications.add(publications.get(position));
            } else {
                selectedPublications.remove(publications.get(position));
            }
            notifySelectedPublicationFilters();
        });
        rvPublicationFilter.setAdapter(publicationAdapter);
        rvPublicationFilter.addItemDecoration(new CustomLineItemDecoration(rvPublicationFilter.getContext()));
        FlexboxLayoutManager selectedLayoutManager = new FlexboxLayoutManager(getContext());
        selectedLayoutManager.setFlexDirection(FlexDirection.ROW);
        selectedLayoutManager.setFlexWrap(FlexWrap.WRAP);
        selectedLayoutManager.setJustifyContent(JustifyContent.FLEX_END);
        rvSelectedPublication.setLayoutManager(selectedLayoutManager);
        // Removing a chip unticks the first publication row with the same id and redraws only that
        // row.
        selectedPublicationAdapter = new BookSelectedFilterRecyclerAdapter(getContext(), selectedPublications, (position, model) -> {
            selectedPublications.remove(model);
            selectedPublicationAdapter.notifyDataSetChanged();
            for (int i = 0; i < publications.size(); i++) {
                if (publications.get(i).id == model.id) {
                    publications.get(i).isSelected = false;
                    publicationAdapter.notifyItemChanged(i);
                    break;
                }
            }
            if (selectedPublicationAdapter.getItemCount() > 0) {
                txtPublicationFilterCount.setText(String.valueOf(selectedPublicationAdapter.getItemCount()));
            } else {
                llPublicationMiddle.setVisibility(View.GONE);
                txtPublicationFilterCount.setVisibility(View.GONE);
            }
        });
        rvSelectedPublication.setAdapter(selectedPublicationAdapter);
        selectedPublicationAdapter.notifyDataSetChanged();
        // Rows whose id appears in bookPublisherIds are ticked and added, then the chip row and
        // count are refreshed once.
        if (filter != null && filter.getBookPublisherIds() != null && !filter.getBookPublisherIds().isEmpty()) {
            for (int i = 0; i < publications.size(); i++) {
                for (int j = 0; j < filter.getBookPublisherIds().size(); j++) {
                    if (publications.get(i).id == filter.getBookPublisherIds().get(j)) {
                        publications.get(i).isSelected = true;
                        selectedPublications.add(publications.get(i));
                    }
                }
            }
            notifySelectedPublicationFilters();
        }
    }

    /**
     * Year runs first because it needs no list setup. Each list is built and its RecyclerView
     * wired only when the data has at least one entry. If a list is empty, its adapters stay null
     * and the notify methods for that section must not run.
     */
    private void initRecyclerViews(BookFilterData filterData) {
        fillYearArray(filterData);
        fillPublicationArray(filterData);
        fillContentTypeArray(filterData);
        fillSeriesArray(filterData);
        fillAuthorsArray(filterData);
        // Runs last, and it reads only filter, not the loaded data.
        fillEducationSystemType();
    }

    /**
     * Builds the series section the same way as initContentTypeRV, over series and selectedSeries.
     * Rows are pre-ticked from bookLibrarySeriesIds.
     */
    private void initSeriesRV() {
        rvSelectedSeries.setNestedScrollingEnabled(true);
        rvSeriesFilter.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvSeriesFilter.setLayoutManager(layoutManager);
        // The position indexes series directly. A tick adds that object and an untick removes it
        // by equality.
        seriesAdapter = new BookFilterRecyclerAdapter(getContext(), series, (position, selected) -> {
            if (selected) {
                selectedSeries.add(series.get(position));
            } else {
                selectedSeries.remove(series.get(position));
            }
            notifySelectedSeriesFilters();
        });
        rvSeriesFilter.setAdapter(seriesAdapter);
        rvSeriesFilter.addItemDecoration(new CustomLineItemDecoration(rvSeriesFilter.getContext()));
        FlexboxLayoutManager selectedLayoutManager = new FlexboxLayoutManager(getContext());
        selectedLayoutManager.setFlexDirection(FlexDirection.ROW);
        selectedLayoutManager.setFlexWrap(FlexWrap.WRAP);
        selectedLayoutManager.setJustifyContent(JustifyContent.FLEX_END);
        rvSelectedSeries.setLayoutManager(selectedLayoutManager);
        // Removing a chip unticks the first series row with the same id and redraws only that row.
        selectedSeriesAdapter = new BookSelectedFilterRecyclerAdapter(getContext(), selectedSeries, (position, model) -> {
            selectedSeries.remove(model);
            selectedSeriesAdapter.notifyDataSetChanged();
            for (int i = 0; i < series.size(); i++) {
                if (series.get(i).id == model.id) {
                    series.get(i).isSelected = false;
                    seriesAdapter.notifyItemChanged(i);
                    break;
                }
            }
            if (selectedSeriesAdapter.getItemCount() > 0) {
                txtSeriesFilterCount.setText(String.valueOf(selectedSeriesAdapter.getItemCount()));
            } else {
                llSeriesMiddle.setVisibility(View.GONE);
                txtSeriesFilterCount.setVisibility(View.GONE);
            }
        });
        rvSelectedSeries.setAdapter(selectedSeriesAdapter);
        selectedSeriesAdapter.notifyDataSetChanged();
        // Rows whose id appears in bookLibrarySeriesIds are ticked and added, then the chip row
        // and count are refreshed once.
        if (filter != null && filter.getBookLibrarySeriesIds() != null && !filter.getBookLibrarySeriesIds().isEmpty()) {
            for (int i = 0; i < series.size(); i++) {
                for (int j = 0; j < filter.getBookLibrarySeriesIds().size(); j++) {
                    if (series.get(i).id == filter.getBookLibrarySeriesIds().get(j)) {
                        series.get(i).isSelected = true;
                        selectedSeries.add(series.get(i));
                    }
                }
            }
            notifySelectedSeriesFilters();
        }
    }

    /**
     * Binds the views and builds the three tabs that switch between the content-type list, the
     * series list and the year slider. It also routes the buttons to onClick. The publication list
     * is opened and closed from its own header instead of a tab. The fill methods use the fields
     * bound here, so this must run before data reaches the observer.
     */
    @SuppressLint("ResourceAsColor")
    private void initView(View view) {
        TextView txtApplyFilters = view.findViewById(R.id.txt_apply_filters);
        TextView txtRemoveFilters = view.findViewById(R.id.txt_remove_filters);
        LinearLayout llOldSystem = view.findViewById(R.id.ll_old_system);
        LinearLayout llNewSystem = view.findViewById(R.id.ll_new_system);

        imgOldSystemCheck = view.findViewById(R.id.img_old_system_check);
        imgNewSystemCheck = view.findViewById(R.id.img_new_system_check);

        rsbPublishYear = view.findViewById(R.id.rsb_publish_year);
        edtSearch = view.findViewById(R.id.search_edit_text);

        progressLayout = view.findViewById(R.id.book_filter_progress_layout);

        RelativeLayout rlPublication = view.findViewById(R.id.rl_publication);
        RelativeLayout rlTopPublication = view.findViewById(R.id.rl_publication_top);
        imgTogglePublication = view.findViewById(R.id.img_toggle_publication);
        txtPublicationFilterCount = view.findViewById(R.id.txt_publication_filter_count);
        llPublicationMiddle = view.findViewById(R.id.ll_publication_middle);
        rvSelectedPublication = view.findViewById(R.id.rv_selected_publication);
        rvPublicationFilter = view.findViewById(R.id.rv_publication_filter);
        ImageView imgRemovePublication = view.findViewById(R.id.img_remove_filter_publication);
        imgToggleContentType = view.findViewById(R.id.img_toggle_content_type);
        txtContentTypeFilterCount = view.findViewById(R.id.txt_content_type_filter_count);
        llContentTypeMiddle = view.findViewById(R.id.ll_content_type_middle);
        rvSelectedContentType = view.findViewById(R.id.rv_selected_content_type);
        rvContentTypeFilter = view.findViewById(R.id.rv_content_type_filter);
        ImageView imgRemoveContentType = view.findViewById(R.id.img_remove_filter_content_type);
        imgToggleSeries = view.findViewById(R.id.img_toggle_series);
        txtSeriesFilterCount = view.findViewById(R.id.txt_series_filter_count);
        txtCancelFilter = view.findViewById(R.id.txtCancel);
        llSeriesMiddle = view.findViewById(R.id.ll_series_middle);
        rvSelectedSeries = view.findViewById(R.id.rv_selected_series);
        rvSeriesFilter = view.findViewById(R.id.rv_series_filter);
        ImageView imgRemoveSeries = view.findViewById(R.id.img_remove_filter_series);
        RelativeLayout rlAuthors = view.findViewById(R.id.rl_authors);
        RelativeLayout rLTopAuthors = view.findViewById(R.id.rl_authors_top);
        txtAuthorsFilterCount = view.findViewById(R.id.txt_authors_filter_count);
        llAuthorsMiddle = view.findViewById(R.id.ll_authors_middle);
        rvSelectedAuthors = view.findViewById(R.id.rv_selected_authors);
        ImageView imgRemoveAuthors = view.findViewById(R.id.img_remove_filter_authors);
        TabLayout tlEducationSystem = view.findViewById(R.id.tl_education_system);

        // The visibility switch below relies on this order: position 0 shows the content-type
        // list, 1 the series list and 2 the year slider.
        tlEducationSystem.addTab(tlEducationSystem.newTab().setText("\u0646\u0648\u0639 \u0645\u062d\u062a\u0648\u0627 "), 0);
        tlEducationSystem.addTab(tlEducationSystem.newTab().setText("\u0633\u0631\u06cc \u06a9\u062a\u0627\u0628  "), 1);
        tlEducationSystem.addTab(tlEducationSystem.newTab().setText("\u0633\u0627\u0644 \u0627\u0646\u062a\u0634\u0627\u0631"), 2);
        tlEducationSystem.getTabAt(2);
        // The loop assumes the TabLayout's first child is the strip holding one view per tab. Each
        // tab view gets 15-pixel margins on the left, top and right, because setMargins takes raw
        // pixels, and requestLayout applies them.
        ViewGroup slidingTabStrip = (ViewGroup) tlEducationSystem.getChildAt(0);
        for (int i = 0; i < tlEducationSystem.getTabCount(); i++) {
            View tabs = slidingTabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tabs.getLayoutParams();
            marginLayoutParams.setMargins(15, 15, 15, 0);
            tabs.requestLayout();
        }
        // Cancel only dismisses. filter is not changed and no store is reloaded.
        txtCancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Matches tab 0, which TabLayout selects on its own because it was the first tab added.
        rvContentTypeFilter.setVisibility(View.VISIBLE);

        // After any tab event exactly one of the three panels is visible. Reselecting runs the
        // same switch as selecting.
        tlEducationSystem.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    rvContentTypeFilter.setVisibility(View.VISIBLE);
                    rvSeriesFilter.setVisibility(View.GONE);
                    rsbPublishYear.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    rvSeriesFilter.setVisibility(View.VISIBLE);
                    rvContentTypeFilter.setVisibility(View.GONE);
                    rsbPublishYear.setVisibility(View.GONE);
                } else if (tab.getPosition() == 2) {
                    rsbPublishYear.setVisibility(View.VISIBLE);
                    rvSeriesFilter.setVisibility(View.GONE);
                    rvContentTypeFilter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    rvContentTypeFilter.setVisibility(View.VISIBLE);
                    rvSeriesFilter.setVisibility(View.GONE);
                    rsbPublishYear.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    rvSeriesFilter.setVisibility(View.VISIBLE);
                    rvContentTypeFilter.setVisibility(View.GONE);
                    rsbPublishYear.setVisibility(View.GONE);
                } else if (tab.getPosition() == 2) {
                    rsbPublishYear.setVisibility(View.VISIBLE);
                    rvSeriesFilter.setVisibility(View.GONE);
                    rvContentTypeFilter.setVisibility(View.GONE);
                }
            }
        });

        // Both system rows, the publication header, the authors header, every remove icon and the
        // apply and clear buttons all go to onClick. The content-type and series panels have no
        // header toggle.
        llNewSystem.setOnClickListener(this);
        llOldSystem.setOnClickListener(this);
        imgRemovePublication.setOnClickListener(this);
        rlTopPublication.setOnClickListener(this);
        imgRemoveContentType.setOnClickListener(this);
        imgRemoveSeries.setOnClickListener(this);
        rLTopAuthors.setOnClickListener(this);
        imgRemoveAuthors.setOnClickListener(this);
        txtApplyFilters.setOnClickListener(this);
        txtRemoveFilters.setOnClickListener(this);

        // Gives the title search box a rounded background with a 24 corner radius.
        Shadow shadow = new Shadow();
        shadow.setCornerRadius(24)
                .setBackgroundColor(getContext(), R.color.munsell)
                .setAsBackgroundOf(edtSearch);
    }

    /**
     * Listens for the filter data on the view lifecycle, then asks the view model to load it. Null
     * data shows the empty-list state. Non-null data is kept in filters and spreads to every
     * section through initRecyclerViews.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(BookFilterViewModel.class);
        viewModel.filterData.observe(getViewLifecycleOwner(), new Observer<BookFilterData>() {
            @Override
            public void onChanged(@Nullable BookFilterData filterData) {
                if (filterData == null) {
                    progressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(R.string.no_item));
                } else {
                    filters = filterData;
                    progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                    initRecyclerViews(filters);
                }
            }
        });
        viewModel.loadFilters();
    }

    /**
     * Returns true only when nothing would narrow the search. The four selection lists must be
     * empty or null, neither system box ticked, and the year range untouched. Title text in
     * edtSearch is not checked, so a filter holding only a title counts as empty here.
     */
    private boolean isFilterEmpty() {
        if (selectedPublications != null && selectedPublications.size() > 0) {
            return false;
        } else if (selectedContentTypes != null && selectedContentTypes.size() > 0) {
            return false;
        } else if (selectedSeries != null && selectedSeries.size() > 0) {
            return false;
        } else if (selectedAuthors != null && selectedAuthors.size() > 0) {
            return false;
        } else if (checkImageResource(imgOldSystemCheck) || checkImageResource(imgNewSystemCheck)) {
            return false;
        } else {
            // The four selection lists, the education system and the year range are checked. The
            // year range counts as empty only when both thumbs sit on the extremes of the loaded
            // years. When no years have loaded, the year range counts as empty.
            return year == null || year.isEmpty() || rsbPublishYear.getSelectedMinValue().equals(Collections.min(year)) && rsbPublishYear.getSelectedMaxValue().equals(Collections.max(year));
        }
    }

    /**
     * Stores the filter in the arguments under the key onCreate reads back. A null filter is
     * stored as null and later replaced by an empty SearchBookFilter in onViewCreated.
     */
    public static BookFilterFragment newInstance(SearchBookFilter searchBookFilter, Boolean isMultiselectStore) {
        BookFilterFragment fragment = new BookFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_filters", searchBookFilter);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Redraws the author chips, then shows the header count and chip area when at least one author
     * is chosen; two chips set the count text to 2. At zero both are hidden. It needs
     * selectedAuthorsAdapter, so it must not run when no author data has loaded.
     */
    private void notifySelectedAuthorFilters() {
        selectedAuthorsAdapter.notifyDataSetChanged();
        if (selectedAuthorsAdapter.getItemCount() > 0) {
            txtAuthorsFilterCount.setText(String.valueOf(selectedAuthorsAdapter.getItemCount()));
            txtAuthorsFilterCount.setVisibility(View.VISIBLE);
            llAuthorsMiddle.setVisibility(View.VISIBLE);
        } else {
            llAuthorsMiddle.setVisibility(View.GONE);
            txtAuthorsFilterCount.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the content-type chips, then shows or hides the count and chip area by the item
     * count. It needs selectedContentTypeAdapter to exist.
     */
    private void notifySelectedContentTypeFilters() {
        selectedContentTypeAdapter.notifyDataSetChanged();
        if (selectedContentTypeAdapter.getItemCount() > 0) {
            txtContentTypeFilterCount.setText(String.valueOf(selectedContentTypeAdapter.getItemCount()));
            txtContentTypeFilterCount.setVisibility(View.VISIBLE);
            llContentTypeMiddle.setVisibility(View.VISIBLE);
        } else {
            llContentTypeMiddle.setVisibility(View.GONE);
            txtContentTypeFilterCount.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the publication chips, then shows or hides the count and chip area by the item
     * count. It needs selectedPublicationAdapter to exist.
     */
    private void notifySelectedPublicationFilters() {
        selectedPublicationAdapter.notifyDataSetChanged();
        if (selectedPublicationAdapter.getItemCount() > 0) {
            txtPublicationFilterCount.setText(String.valueOf(selectedPublicationAdapter.getItemCount()));
            txtPublicationFilterCount.setVisibility(View.VISIBLE);
            llPublicationMiddle.setVisibility(View.VISIBLE);
        } else {
            llPublicationMiddle.setVisibility(View.GONE);
            txtPublicationFilterCount.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the series chips, then shows or hides the count and chip area by the item count. It
     * needs selectedSeriesAdapter to exist.
     */
    private void notifySelectedSeriesFilters() {
        selectedSeriesAdapter.notifyDataSetChanged();
        if (selectedSeriesAdapter.getItemCount() > 0) {
            txtSeriesFilterCount.setText(String.valueOf(selectedSeriesAdapter.getItemCount()));
            txtSeriesFilterCount.setVisibility(View.VISIBLE);
            llSeriesMiddle.setVisibility(View.VISIBLE);
        } else {
            llSeriesMiddle.setVisibility(View.GONE);
            txtSeriesFilterCount.setVisibility(View.GONE);
        }
    }

    /**
     * The lists, the adapters and year are created only once filter data has loaded; parts that
     * are missing are skipped. Setting filter to null makes a later apply reload the store with no filter.
     */
    private void removeAllFilter() {
        removePublicationFilter();
        removeAuthorsFilter();
        removeContentTypeFilter();
        removeSeriesFilter();
        // Unticking both icons is the whole reset of the school-system choice, because the icons
        // are its only store.
        imgOldSystemCheck.setImageResource(R.drawable.ic_filter_check_unselected);
        imgNewSystemCheck.setImageResource(R.drawable.ic_filter_check_unselected);
        // The thumbs return to the full span, which the year check in isFilterEmpty reads as no
        // year filter.
        if (year != null && !year.isEmpty()) {
            rsbPublishYear.setSelectedMinValue(Collections.min(year));
            rsbPublishYear.setSelectedMaxValue(Collections.max(year));
        }
        edtSearch.getText().clear();
        UiUtil.hideKeyboard(edtSearch);
        filter = null;
    }

    /**
     * Clears every author choice and hides the author chip area. The early return covers the case
     * where no author data loaded, when authors and the chip adapter are both null. The picker
     * builds its checklist from authors on each opening, so resetting isSelected here is enough
     * for it.
     */
    private void removeAuthorsFilter() {
        if (selectedAuthorsAdapter == null) return;
        for (int i = 0; i < authors.size(); i++) {
            authors.get(i).isSelected = false;
        }
        selectedAuthors.clear();
        selectedAuthorsAdapter.notifyDataSetChanged();
        llAuthorsMiddle.setVisibility(View.GONE);
        txtAuthorsFilterCount.setVisibility(View.GONE);
    }

    /**
     * Clears every content-type tick and chip, then redraws both lists. It returns early when the
     * section was never built because no tags loaded.
     */
    private void removeContentTypeFilter() {
        if (contentTypeAdapter == null || selectedContentTypeAdapter == null) return;
        for (int i = 0; i < contentTypes.size(); i++) {
            contentTypes.get(i).isSelected = false;
        }
        selectedContentTypes.clear();
        selectedContentTypeAdapter.notifyDataSetChanged();
        contentTypeAdapter.notifyDataSetChanged();
        llContentTypeMiddle.setVisibility(View.GONE);
        txtContentTypeFilterCount.setVisibility(View.GONE);
    }

    /**
     * Clears every publication tick and chip, then redraws both lists. It returns early when the
     * section was never built.
     */
    private void removePublicationFilter() {
        if (publicationAdapter == null || selectedPublicationAdapter == null) return;
        for (int i = 0; i < publications.size(); i++) {
            publications.get(i).isSelected = false;
        }
        selectedPublications.clear();
        selectedPublicationAdapter.notifyDataSetChanged();
        publicationAdapter.notifyDataSetChanged();
        llPublicationMiddle.setVisibility(View.GONE);
        txtPublicationFilterCount.setVisibility(View.GONE);
    }

    /**
     * Clears every series tick and chip, then redraws both lists. It returns early when the
     * section was never built.
     */
    private void removeSeriesFilter() {
        if (seriesAdapter == null || selectedSeriesAdapter == null) return;
        for (int i = 0; i < series.size(); i++) {
            series.get(i).isSelected = false;
        }
        selectedSeries.clear();
        selectedSeriesAdapter.notifyDataSetChanged();
        seriesAdapter.notifyDataSetChanged();
        llSeriesMiddle.setVisibility(View.GONE);
        txtSeriesFilterCount.setVisibility(View.GONE);
    }

    /**
     * Writes the current selections into filter and reloads BookStoreFragment, found by its class
     * simple name used as the tag. It then hides the keyboard and dismisses. When filter is null,
     * as after removeAllFilter, the store reloads with null. If no fragment has that tag, nothing
     * reloads, but the sheet still closes.
     */
    public void applyFilters() {
        BookStoreFragment fragment = (BookStoreFragment) requireFragmentManager().findFragmentByTag(BookStoreFragment.class.getSimpleName());
        if (filter != null) {
            if (selectedPublications != null) {
                // Each section's ids replace the filter's list. When the new list is empty, the
                // old list is also emptied in place, so any other holder of that same list object
                // sees it empty too.
                ArrayList<Long> ids = new ArrayList<>();
                for (int i = 0; i < selectedPublications.size(); i++) {
                    ids.add(selectedPublications.get(i).id);
                }
                if (ids.size() == 0) {
                    filter.getBookPublisherIds().clear();
                }
                filter.setBookPublisherIds(ids);
            }
            if (selectedContentTypes != null) {
                ArrayList<Long> ids = new ArrayList<>();
                for (int i = 0; i < selectedContentTypes.size(); i++) {
                    ids.add(selectedContentTypes.get(i).id);
                }
                if (ids.size() == 0) {
                    filter.getBookTagIds().clear();
                }
                filter.setBookTagIds(ids);
            }
            if (selectedSeries != null) {
                ArrayList<Long> ids = new ArrayList<>();
                for (int i = 0; i < selectedSeries.size(); i++) {
                    ids.add(selectedSeries.get(i).id);
                }
                if (ids.size() == 0) {
                    filter.getBookLibrarySeriesIds().clear();
                }
                filter.setBookLibrarySeriesIds(ids);
            }
            if (selectedAuthors != null) {
                ArrayList<Long> ids = new ArrayList<>();
                for (int i = 0; i < selectedAuthors.size(); i++) {
                    ids.add(selectedAuthors.get(i).id);
                }
                if (ids.size() == 0) {
                    filter.getAuthorIds().clear();
                }
                filter.setAuthorIds(ids);
            }
            // The icons map to the filter like this: only old ticked gives oldSchoolSystem true,
            // and only new ticked gives false. Both ticked gives null with bothSystemSelected
            // true. Neither ticked gives null with bothSystemSelected false.
            if (checkImageResource(imgOldSystemCheck) && !checkImageResource(imgNewSystemCheck)
                    || !checkImageResource(imgOldSystemCheck) && checkImageResource(imgNewSystemCheck)) {
                if (checkImageResource(imgOldSystemCheck) && !checkImageResource(imgNewSystemCheck)) {
                    filter.setOldSchoolSystem(true);
                } else if (!checkImageResource(imgOldSystemCheck) && checkImageResource(imgNewSystemCheck)) {
                    filter.setOldSchoolSystem(false);
                }
                filter.setBothSystemSelected(false);
            } else if (checkImageResource(imgOldSystemCheck) && checkImageResource(imgNewSystemCheck)) {
                filter.setBothSystemSelected(true);
                filter.setOldSchoolSystem(null);
            } else {
                filter.setBothSystemSelected(false);
                filter.setOldSchoolSystem(null);
            }
            if (year != null && !year.isEmpty()) {
                // Years are written only when the range has been narrowed. If the thumbs sit on
                // the full span, filter.years is emptied. For example, with a
                // span of 2010–2015 and a selection of 2011–2013, the list becomes [2011, 2012,
                // 2013].
                if (rsbPublishYear.getSelectedMinValue() > Collections.min(year) || rsbPublishYear.getSelectedMaxValue() < Collections.max(year)) {
                    ArrayList<Integer> filteredYears = new ArrayList<>();
                    // Every integer between the thumbs is listed, including years that no book
                    // has, because the loop counts up instead of reading year.
                    for (int i = rsbPublishYear.getSelectedMinValue(); i <= rsbPublishYear.getSelectedMaxValue(); i++) {
                        filteredYears.add(i);
                    }
                    if (filteredYears.size() == 0) {
                        filter.getYears().clear();
                    }
                    filter.setYears(filteredYears);
                } else {
                    filter.setYears(new ArrayList<>());
                }
            }
            // isFilterEmpty runs after filter has been updated. A filter whose sections are all
            // cleared is therefore sent as null, and so is any title text it holds.
            if (fragment != null) {
                if (isFilterEmpty()) {
                    fragment.reload(null);
                } else {
                    fragment.reload(filter);
                }
            }
        } else if (fragment != null) {
            fragment.reload(null);
        }
        UiUtil.hideKeyboard(edtSearch);
        dismiss();
    }


    /**
     * Same steps as applyFilters, but the reload goes to BookStoreMultiselectFragment, found by
     * its class simple name. A change to how selections map onto the filter has to be made in both
     * methods for the two stores to agree.
     */
    public void applyFiltersInMultiselectStore() {
        BookStoreMultiselectFragment fragment = (BookStoreMultiselectFragment) requireFragmentManager().findFragmentByTag(BookStoreMultiselectFragment.class.getSimpleName());
        if (filter != null) {
            if (selectedPublications != null) {
                ArrayList<Long> ids = new ArrayList<>();
                for (int i = 0; i < selectedPublications.size(); i++) {
                    ids.add(selectedPublications.get(i).id);
                }
                if (ids.size() == 0) {
                    filter.getBookPublisherIds().clear();
                }
                filter.setBookPublisherIds(ids);
            }
            if (selectedContentTypes != null) {
                ArrayList<Long> ids = new ArrayList<>();
                for (int i = 0; i < selectedContentTypes.size(); i++) {
                    ids.add(selectedContentTypes.get(i).id);
                }
                if (ids.size() == 0) {
                    filter.getBookTagIds().clear();
                }
                filter.setBookTagIds(ids);
            }
            if (selectedSeries != null) {
                ArrayList<Long> ids = new ArrayList<>();
                for (int i = 0; i < selectedSeries.size(); i++) {
                    ids.add(selectedSeries.get(i).id);
                }
                if (ids.size() == 0) {
                    filter.getBookLibrarySeriesIds().clear();
                }
                filter.setBookLibrarySeriesIds(ids);
            }
            if (selectedAuthors != null) {
                ArrayList<Long> ids = new ArrayList<>();
                for (int i = 0; i < selectedAuthors.size(); i++) {
                    ids.add(selectedAuthors.get(i).id);
                }
                if (ids.size() == 0) {
                    filter.getAuthorIds().clear();
                }
                filter.setAuthorIds(ids);
            }
            if (checkImageResource(imgOldSystemCheck) && !checkImageResource(imgNewSystemCheck)
                    || !checkImageResource(imgOldSystemCheck) && checkImageResource(imgNewSystemCheck)) {
                if (checkImageResource(imgOldSystemCheck) && !checkImageResource(imgNewSystemCheck)) {
                    filter.setOldSchoolSystem(true);
                } else if (!checkImageResource(imgOldSystemCheck) && checkImageResource(imgNewSystemCheck)) {
                    filter.setOldSchoolSystem(false);
                }
                filter.setBothSystemSelected(false);
            } else if (checkImageResource(imgOldSystemCheck) && checkImageResource(imgNewSystemCheck)) {
                filter.setBothSystemSelected(true);
                filter.setOldSchoolSystem(null);
            } else {
                filter.setBothSystemSelected(false);
                filter.setOldSchoolSystem(null);
            }
            if (year != null && !year.isEmpty()) {
                // Same year rule as applyFilters: with a span of 2010–2015, thumbs left on 2010
                // and 2015 empty filter.years.
                if (rsbPublishYear.getSelectedMinValue() > Collections.min(year) || rsbPublishYear.getSelectedMaxValue() < Collections.max(year)) {
                    ArrayList<Integer> filteredYears = new ArrayList<>();
                    for (int i = rsbPublishYear.getSelectedMinValue(); i <= rsbPublishYear.getSelectedMaxValue(); i++) {
                        filteredYears.add(i);
                    }
                    if (filteredYears.size() == 0) {
                        filter.getYears().clear();
                    }
                    filter.setYears(filteredYears);
                } else {
                    filter.setYears(new ArrayList<>());
                }
            }
            if (fragment != null) {
                if (isFilterEmpty()) {
                    fragment.reload(null);
                } else {
                    fragment.reload(filter);
                }
            }
        } else if (fragment != null) {
            fragment.reload(null);
        }
        UiUtil.hideKeyboard(edtSearch);
        dismiss();
    }

    /**
     * Handles every click routed here from initView. Flipping a check icon is the whole of the
     * school-system state, so nothing else is updated until apply.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_old_system:
                if (checkImageResource(imgOldSystemCheck)) {
                    imgOldSystemCheck.setImageResource(R.drawable.ic_filter_check_unselected);
                } else {
                    imgOldSystemCheck.setImageResource(R.drawable.ic_filter_check_selected);
                }
                break;
            case R.id.ll_new_system:
                if (checkImageResource(imgNewSystemCheck)) {
                    imgNewSystemCheck.setImageResource(R.drawable.ic_filter_check_unselected);
                } else {
                    imgNewSystemCheck.setImageResource(R.drawable.ic_filter_check_selected);
                }
                break;
            case R.id.rl_publication_top:
                // Rotation doubles as the open flag: 0 means closed, so the first tap sets 180 and
                // shows the list.
                if (imgTogglePublication.getRotation() == 0f) {
                    imgTogglePublication.setRotation(180f);
                    rvPublicationFilter.setVisibility(View.VISIBLE);
                } else {
                    imgTogglePublication.setRotation(0f);
                    rvPublicationFilter.setVisibility(View.GONE);
                }
                break;
            case R.id.img_remove_filter_publication:
                removePublicationFilter();
                break;
            case R.id.img_remove_filter_content_type:
                removeContentTypeFilter();
                break;
            case R.id.img_remove_filter_series:
                removeSeriesFilter();
                break;
            case R.id.rl_authors_top:
                // Fresh copies are made on every opening, so closing the dialog leaves authors and
                // selectedAuthors untouched. Sorting first puts ticked authors on top, because
                // comparing second before first orders true ahead of false: [A unticked, B ticked]
                // becomes [B, A]. Collections.sort is stable, so unticked authors keep their
                // relative order.
                authorOriginal = new ArrayList<>();
                selectedAuthorsOriginal = new ArrayList<>();
                if (authors != null && !authors.isEmpty()) {
                    Collections.sort(authors, (first, second) -> Boolean.compare(second.isSelected, first.isSelected));
                }
                copyArrayList(authorOriginal, authors);
                copyArrayList(selectedAuthorsOriginal, selectedAuthors);

                Dialog dialog = new AuthorsDialog(requireContext());

                // A transparent window background lets the Shadow-drawn rounded card be the only
                // visible frame.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                // The dialog is shown only while the host activity exists and is not finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog.show();
                }

                break;
            case R.id.img_remove_filter_authors:
                removeAuthorsFilter();
                break;
            case R.id.txt_apply_filters:
                applyFilters();
                break;
            case R.id.txt_remove_filters:
                removeAllFilter();
                break;
            // Reloads the store with filter as it stands, without first copying the sheet's
            // selections into it, then passes the back press to the activity.
            case R.id.back_icon:
                BookStoreFragment fragment = (BookStoreFragment) requireFragmentManager().findFragmentByTag(BookStoreFragment.class.getSimpleName());
                if (fragment != null) {
                    fragment.reload(filter);
                }
                UiUtil.hideKeyboard(edtSearch);
                requireActivity().onBackPressed();
                break;
        }
    }

    /**
     * Reads the filter passed to newInstance. Without arguments filter stays null until
     * onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("extra_key_filters")) {
            filter = getArguments().getParcelable("extra_key_filters");
        }
    }

    /**
     * initViewModel runs before initView. LiveData delivers only after the view lifecycle has
     * started, which is after this method returns, so the views are bound by the time data
     * arrives.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_book_filter, container, false);
        initViewModel();
        initView(root);
        return root;
    }

    /**
     * Makes sure filter is non-null before the user acts, so the apply methods take their copying
     * branch unless removeAllFilter clears it later. The store fragment is looked up once here and
     * captured by the search listener.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Book Filter Page", BookFilterFragment.class);

        if (filter == null) {
            filter = new SearchBookFilter();
        }

        BookStoreFragment bookStoreFragment = (BookStoreFragment) requireFragmentManager().findFragmentByTag(BookStoreFragment.class.getSimpleName());

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's done action, non-blank text is stored untrimmed as the title
                // filter, while blank text leaves any earlier title in place. The store reloads
                // with the whole filter object, which holds section choices only if an apply
                // already wrote them. Then the sheet closes. Returning false lets the default
                // editor handling run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
                        if (filter == null) filter = new SearchBookFilter();
                        filter.setBookTitleLikes(edtSearch.getText().toString());
                    }
                    // Writes the stored title back into the box, so after a blank entry any
                    // earlier title shows again.
                    if (filter != null && !TextUtils.isEmpty(filter.getBookTitleLikes())) {
                        edtSearch.setText(filter.getBookTitleLikes());
                    }
                    if (bookStoreFragment != null) {
                        bookStoreFragment.reload(filter);
                    }
                    UiUtil.hideKeyboard(edtSearch);
                    dismiss();

                }
                return false;
            }
        });
    }

    /**
     * Author picker shown over the sheet. As an inner class it reads and writes the outer
     * fragment's fields directly, working on authorOriginal and selectedAuthorsOriginal, the
     * copies made in onClick. The confirm button copies the working selection into
     * selectedAuthors, and the close button discards it. It is not cancelable, so only those two
     * buttons close it.
     */
    public class AuthorsDialog extends Dialog implements View.OnClickListener {

        /**
         * Search box whose text is passed to the checklist adapter's filter.
         */
        private EditText edtAuthor;
        /**
         * Checklist over authorOriginal. It is created in onCreate, so it exists before either
         * button can be pressed.
         */
        private BookFilterRecyclerAdapter authorsAdapter;

        AuthorsDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Closing clears the search text and drops the working copies. authors and
                // selectedAuthors keep the values they had before the dialog opened.
                case R.id.img_close_dialog:
                    edtAuthor.getText().clear();
                    dismiss();
                    break;
                // Confirming replaces selectedAuthors with copies of the working selection. It
                // then rebuilds the ticks in authors by id, clearing all and ticking each author
                // whose id is in the selection: a working selection with ids 2 and 7 leaves
                // exactly those two authors ticked. The chip row and count refresh through
                // notifySelectedAuthorFilters.
                case R.id.btn_select_authors:
                    copyArrayList(selectedAuthors, selectedAuthorsOriginal);

                    for (int i = 0; i < authors.size(); i++) {
                        authors.get(i).isSelected = false;
                    }
                    for (int i = 0; i < authors.size(); i++) {
                        for (int j = 0; j < selectedAuthorsOriginal.size(); j++) {
                            if (authors.get(i).id == selectedAuthorsOriginal.get(j).id) {
                                authors.get(i).isSelected = true;
                            }
                        }
                    }
                    notifySelectedAuthorFilters();
                    // The text is cleared before closing, so the checklist filter is reset along
                    // with it.
                    edtAuthor.getText().clear();
                    authorsAdapter.notifyDataSetChanged();
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_authors);
            RelativeLayout rlContent = findViewById(R.id.rl_content);
            RelativeLayout rlSearch = findViewById(R.id.rl_search);
            CustomRecyclerView rvAuthors = findViewById(R.id.rv_authors);
            ImageView imgClose = findViewById(R.id.img_close_dialog);
            ImageView imgSearch = findViewById(R.id.img_search);
            TextView txtOk = findViewById(R.id.btn_select_authors);
            edtAuthor = findViewById(R.id.edt_author);

            txtOk.setOnClickListener(this);
            imgClose.setOnClickListener(this);
            imgSearch.setOnClickListener(this);

            setCancelable(false);

            Shadow shadow = new Shadow();
            shadow.setCornerRadius(40)
                    .setBackgroundColor(getContext(), R.color.white)
                    .setAsBackgroundOf(rlContent);

            Shadow shadowRl = new Shadow();
            shadowRl.setCornerRadius(40)
                    .setBackgroundColor(getContext(), R.color.munsell)
                    .setAsBackgroundOf(rlSearch);

            Shadow shadowOk = new Shadow();
            shadowOk.setCornerRadius(40)
                    .setBackgroundColor(getContext(), R.color.default_button)
                    .setAsBackgroundOf(txtOk);

            rvAuthors.setNestedScrollingEnabled(true);
            rvAuthors.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // Ticks change only selectedAuthorsOriginal. A tick adds the copied item at that
            // position of authorOriginal, and an untick removes selected entries whose id matches
            // that row.
            authorsAdapter = new BookFilterRecyclerAdapter(getContext(), authorOriginal, (position, selected) -> {
                if (selected) {
                    selectedAuthorsOriginal.add(authorOriginal.get(position));
                } else {
                    for (int i = 0; i < selectedAuthorsOriginal.size(); i++) {
                        if (authorOriginal.get(position).id == selectedAuthorsOriginal.get(i).id) {
                            selectedAuthorsOriginal.remove(i);
                        }
                    }

                }
            });
            rvAuthors.setAdapter(authorsAdapter);
            rvAuthors.addItemDecoration(new CustomLineItemDecoration(rvAuthors.getContext()));
            // Caps the list at half the device height. Integer math divides by 6 before
            // multiplying by 3, so a height of 1920 gives 320 and then 960.
            rvAuthors.setMaxHeight(UiUtil.getDeviceHeight((WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE), getActivity()) / 6 * 3);
            edtAuthor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Passes each text change to the adapter's filter, which narrows the visible
                    // authors as the user types.
                    if (authorsAdapter != null) {
                        authorsAdapter.getFilter().filter(s);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }
}
