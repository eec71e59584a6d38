/*
 * Receives project filter outcomes: the current parameters after a selection changes, or a
 * failure.
 */
package com.braretix.fangjiaassistant.business.filter.projectfilter;

import com.braretix.fangjiaassistant.business.filter.projectfilter.data.ProjectFilterParam;

public interface IProjectFilterListener {

    void onSelectFilterSuccess(ProjectFilterParam projectFilterParam);

    void onSelectFilterFail();

}
