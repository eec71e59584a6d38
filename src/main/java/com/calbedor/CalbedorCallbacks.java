package com.calbedor;

/**
 * What an attacher asks of the list's owner before loading more.
 */
public interface CalbedorCallbacks {

    void onLoadMore();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
