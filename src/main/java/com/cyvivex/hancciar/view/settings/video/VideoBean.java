package com.cyvivex.hancciar.view.settings.video;

/**
 * A video of the list fed by VideoListAdapter.setData(List); that list is shown by nothing yet, so
 * no field is read.
 */
public class VideoBean {
}
