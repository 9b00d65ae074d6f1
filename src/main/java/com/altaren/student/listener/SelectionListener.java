/*
 * Callback that receives the index of a selected item.
 */
package com.altaren.student.listener;

public interface SelectionListener
{
    void onSelected(int index);
}
