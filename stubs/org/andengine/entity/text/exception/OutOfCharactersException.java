// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
    public OutOfCharactersException(String pMessage) {
        super(pMessage);
    }
}
