package app.ui;

public interface AlbumChooseListener {
    /**
     * The position may be NO_POSITION if the item was removed before the click was handled.
     */
    void chooseAlbum(int position);     //Called with the adapter position of the clicked album
}
