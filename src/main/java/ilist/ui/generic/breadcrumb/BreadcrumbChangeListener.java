/*
 * Marker type under which JBreadcrumb registers and notifies its path listeners.
 */
package ilist.ui.generic.breadcrumb;

import javax.swing.event.ChangeListener;

public interface BreadcrumbChangeListener extends ChangeListener {
}
