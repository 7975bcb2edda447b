/*
 * Shows and edits the note attached to one document chapter. newInstance packs the Document and a
 * color into the arguments, and onCreate unpacks them. onCreate then seeds noteToSave with the
 * chapter id and asks the view model to load any existing note; once loaded, its id goes into
 * noteToSave and its text into the edit box. onCreateView tints the toolbar and the card
 * backgrounds with the passed color. onDestroy sends the edit box's text back through the view
 * model, so the note is saved each time the fragment is destroyed.
 */
package ir.talneto.gajino.ui.note;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Document;
import ir.talneto.gajino.model.data.dto.Note;
import ir.talneto.gajino.model.data.dto.NoteToSave;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.ToolBar;

import java.util.Objects;

public class NoteDetailFragment extends BaseFragment {

    private Document mDocument;
    private int mColor;
    private NoteDetailViewModel noteDetailViewModel;
    private EditText noteDetailEditText;
    /**
     * Created once per fragment instance and filled in three places: the chapter id in onCreate,
     * the note id from the load result, and the text in save.
     */
    private NoteToSave noteToSave = new NoteToSave();
    private AppCompatTextView bookNameTextView;
    private AppCompatTextView chapterNameTextView;

    public NoteDetailFragment() {
    }

    private void initViewModel() {
        noteDetailViewModel = new ViewModelProvider(this).get(NoteDetailViewModel.class);
        noteDetailViewModel.saveResult.observe(this, result -> {
            Log.i("TAG", "initViewModel: ");
        });
        // Observed with the fragment as owner, so values are delivered only once it is started,
        // after onCreateView has set noteDetailEditText. An id above zero marks an existing note,
        // and that id is kept for the save. A null result, which the view model posts on failure,
        // or an id of zero or less resets the id to 0.
        noteDetailViewModel.loadedNote.observe(this, note -> {
            if (note != null && note.id > 0) {
                noteToSave.setId(note.id);
                noteDetailEditText.setText(note.text);
            } else {
                noteToSave.setId(0);
            }
        });
        // Must run after mDocument is read in onCreate; the document id is sent as the chapter id.
        noteDetailViewModel.loadNote(mDocument.id);
    }

    public static NoteDetailFragment newInstance(Document document, int color) {
        NoteDetailFragment fragment = new NoteDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("DOCUMENT",document);
        args.putInt("Color",color);
        fragment.setArguments(args);
        return fragment;
    }

    private void save() {
        // The text is read at save time, so it is whatever the edit box holds, even if the load
        // never finished and the box was never filled.
        noteToSave.setNoteText(noteDetailEditText.getText().toString());
        Log.i("note_to_save", "onCreateView: " + noteToSave.toString());
        noteDetailViewModel.saveNote(noteToSave);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mColor is read before the status bar call so that call gets the passed color; without
        // arguments it stays 0.
        if (getArguments() != null) {
            mColor = getArguments().getInt("Color");
        }
        setStatusBarColorForCurrentFragment(mColor);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDocument = (Document) getArguments().getSerializable("DOCUMENT");
            // requireNonNull throws here if the arguments hold no document, instead of failing
            // later at mDocument.id.
            noteToSave.setChapterId(Objects.requireNonNull(mDocument).id);
        }
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_detail, container, false);
        ToolBar toolBar = view.findViewById(R.id.main_custom_tab);
        ScrollView scrollView = view.findViewById(R.id.note_scroll);
        bookNameTextView = view.findViewById(R.id.bookNameTextView);
        chapterNameTextView = view.findViewById(R.id.chapterNameTextView);
        noteDetailEditText = view.findViewById(R.id.note_detail_edit_text);
        toolBar.setToolBarColor(mColor);
        toolBar.setTitleColor(Color.WHITE);
        toolBar.setTitleTextSize(16);
        toolBar.addRightButton(R.drawable.ic_back, v -> requireActivity().onBackPressed());
        toolBar.setTitle("\u06cc\u0627\u062f\u062f\u0627\u0634\u062a");
        // The text block and the chapter image get mirrored corner radii, (8, 0, 0, 8) against (0,
        // 8, 8, 0); only the image side takes the fragment's color.
        new Shadow().setCornerRadius(8, 0, 0, 8)
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setAsBackgroundOf(view.findViewById(R.id.textLayout));
        new Shadow().setElevation(0).setPadding(0)
                .setCornerRadius(0, 8, 8, 0)
                .setBackgroundColor(mColor)
                .setAsBackgroundOf(view.findViewById(R.id.chapter_image_view));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, using the edit text reference kept from onCreateView. The
        // save is enqueued, and its result lands in saveResult, whose observer only logs.
        UiUtil.hideKeyboard(noteDetailEditText);
        save();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Note Detail Page", NoteDetailFragment.class);
        // mDocument is set in onCreate, so this needs the fragment to have been built with
        // document arguments.
        bookNameTextView.setText(mDocument.name);
        chapterNameTextView.setText(mDocument.section);
    }
}
