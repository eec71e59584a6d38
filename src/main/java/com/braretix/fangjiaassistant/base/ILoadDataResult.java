/*
 * Callback pair a data loader uses to report success or failure.
 */
package com.braretix.fangjiaassistant.base;

public interface ILoadDataResult
{
    void LoadDataSuccess();

    void LoadDataFail();
}
