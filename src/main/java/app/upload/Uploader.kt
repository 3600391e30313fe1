/*
 * Lets code name upload.Uploader as app.upload.Uploader; both names are one type.
 */
package app.upload

typealias Uploader = upload.Uploader
