/*
 * An abstract subtype of CollectionBase that adds no members.
 */
package util.views;

public abstract class CollectionView extends util.views.CollectionBase
{
}
