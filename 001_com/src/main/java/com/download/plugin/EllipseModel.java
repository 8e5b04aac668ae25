package com.download.plugin;

/**
 * An ellipse's model: its position and size, drawn the other way round when reversed, or hidden.
 * Every toContent call builds a new EllipseContent and passes this model to it.
 */
public final class EllipseModel implements ShapeModel {
	public final PointValue position;
	public final PointValue size;
	public final boolean reversed;
	public final boolean hidden;

	public EllipseModel(String type, PointValue position, PointValue size, boolean reversed, boolean hidden) {
		this.position = position;
		this.size = size;
		this.reversed = reversed;
		this.hidden = hidden;
	}

	@Override
	public final Content toContent(AnimDrawable drawable, AnimLayer layer) {
		return new EllipseContent(drawable, layer, this);
	}

	public final PointValue getPosition() {
		return position;
	}

	public final PointValue getSize() {
		return size;
	}
}
