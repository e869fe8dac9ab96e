package unnamed;

public interface OnButtonClickListener {
    void onButtonClick(int source);
}
