/*
 * Contract through which an input view is handed the NdInput service that drives it.
 */
package com.belnevio.inputmethod.pinyin;

public interface IInputView {

    void setInput(NdInput input);
}
