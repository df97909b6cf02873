package com.t4l.doc;

public interface HasDocumentManager {
}
