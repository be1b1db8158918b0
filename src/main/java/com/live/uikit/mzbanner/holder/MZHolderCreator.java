package com.live.uikit.mzbanner.holder;

/**
 * Gives MZBannerView a new holder for each page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
