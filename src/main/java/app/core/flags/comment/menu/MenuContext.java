package app.core.flags.comment.menu;

import androidx.fragment.app.Fragment;

import app.core.flags.ui.dialog.popup.MenuData;

import com.youku.planet.v2.CommentItemValue;

/** What a comment's popup menu acts on: the comment, its presenter and the page fragment. */
public class MenuContext implements MenuData {
    public CommentPresenter presenter;
    public Fragment fragment;
    public CommentItemValue comment;

    public MenuContext() {
    }

    public MenuContext(CommentPresenter presenter, Fragment fragment, CommentItemValue comment) {
        this.presenter = presenter;
        this.fragment = fragment;
        this.comment = comment;
    }
}
