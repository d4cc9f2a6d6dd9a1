/*
 * Uses DeletableImageAdapter's rows, delete handling and listener without change.
 */
package app.adapter

class ImageAdapter : DeletableImageAdapter()
