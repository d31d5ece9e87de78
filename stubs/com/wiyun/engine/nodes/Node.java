/*
 * Stand-in for the 2D game engine, which no registry serves: a node of the scene tree, with its
 * place, size, scale, rotation and visibility. Nothing is drawn; actions and scheduled calls run
 * on the main looper.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class Node extends BaseObject {
	private Node parent;
	private List<Node> children = new ArrayList<Node>();
	private int z;
	private float x, y, width, height, rotation;
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true, relativeAnchorPoint = true;
	INodeVirtualMethods virtualMethods;

	public void addChild(Node child) {
		addChild(child, 0);
	}

	/**
	 * Children stay sorted by z; a child joins after those of the same z.
	 */
	public void addChild(Node child, int z) {
		child.parent = this;
		child.z = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z) {
			i--;
		}
		children.add(i, child);
	}

	/**
	 * cleanup is ignored, so a removed node's posted actions and scheduled calls still run; the
	 * engine stops them when cleanup is true.
	 */
	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : children) {
			child.parent = null;
		}
		children.clear();
	}

	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public Node getParent() {
		return parent;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchorPoint = relative;
	}

	/**
	 * The scaled box centred on the node's position.
	 */
	public WYRect getBoundingBoxRelativeToParent() {
		// Rotation and the anchor setting are ignored here, unlike the engine's box.
		float w = width * scaleX, h = height * scaleY;
		return WYRect.make(x - w / 2, y - h / 2, w, h);
	}

	public void runAction(Action action) {
		action.start(this, null);
	}

	public void scheduleOnce(final TargetSelector selector, float delay) {
		Director.getInstance().post(new Runnable() {
			public void run() {
				selector.invoke();
			}
		}, delay);
	}

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		virtualMethods = methods;
	}
}
