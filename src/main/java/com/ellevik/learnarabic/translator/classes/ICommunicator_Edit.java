/*
 * Callback through which an implementer receives an updated ModelClass together with its list
 * position.
 */
package com.ellevik.learnarabic.translator.classes;

import com.ellevik.learnarabic.translator.ModelClass.ModelClass;

public interface ICommunicator_Edit {
    void getUpdateTranslate(ModelClass modelClass, int position);

}
