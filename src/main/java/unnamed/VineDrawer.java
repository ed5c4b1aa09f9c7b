package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Renders a branching line effect growing outward from a root node
 * toward a set of target positions, with short side twigs along each branch.
 */
public final class VineDrawer extends Component
{
	// line colors: base line and accent line on tip segments
	private static int[] colors = { 0xFCFCFD, 0xAAB7FC };

	// target positions (branch tips)
	public Vector nodes = new Vector();

	// one vector of nodes per tip, forming the branching structure
	private Vector[] branches;

	// the start point of the branches
	private Node root;

	// time in 10 ms units when growth started (used for timeout)
	private long startTick = 0L;

	// time in 10 ms units of the last root move (used in sequential mode)
	private long moveTick = 0L;

	// true when tips are visited in order, each growing from the previous one
	private boolean sequential = false;

	// true to move the root along the tips and cap the segments drawn per frame
	private boolean pulsing = true;

	// current animation frame index for the root sprite
	private int frame = 0;

	// how many segments have been drawn so far (used for draw cap)
	private int drawCount = 0;

	// maximum number of segments to draw in a frame; grows by 7 each time it is reached
	private int drawLimit = 7;

	/**
	 * Both ticks restart from the current time in 10 ms units. The cleared vector is the same one
	 * grow stored in nodes, so the caller's tip list is emptied too, and the branches go with it.
	 */
	public final void reset()
	{
		startTick = java.lang.System.currentTimeMillis() / 10L;
		moveTick  = java.lang.System.currentTimeMillis() / 10L;

		nodes.removeAllElements();
		branches = null;
	}

	/**
	 * Grows the branches from the root toward the given list of tip nodes.
	 * Each tip node becomes the end of one branch line.
	 *
	 * @param nodes      - each Node represents a tip to grow toward
	 * @param root       - the originating node
	 * @param sequential - if true, tips are visited in order, each growing from the previous one
	 */
	public final void grow(Vector nodes, Node root, boolean sequential)
	{
		Node temp;

		// With no tips, branches keeps its previous value, which is null before the first grow;
		// paint checks for that.
		if (nodes.size() == 0) return;

		if (!sequential)
		{
			// sort nodes by x
			Vector vector = nodes;
			int count = nodes.size();
			// This is an in-place exchange sort by ascending x on the caller's vector. After a
			// swap, ti takes the smaller node so that later comparisons use the new minimum.
			for (int i = 0; i < count - 1; i++)
			{
				Node ti = (Node)vector.elementAt(i);
				for (int j = i + 1; j < count; j++)
				{
					Node tj = (Node)vector.elementAt(j);
					if (ti.x > tj.x)
					{
						vector.setElementAt(ti, j);
						vector.setElementAt(tj, i);
						ti = tj;
					}
				}
			}
		}

		this.sequential = sequential;

		this.nodes = nodes;

		this.root = root;

		// one branch chain per tip; index 0 = root chain
		branches = new Vector[nodes.size()];

		// Branch i belongs to tip i. Only branch 0 starts with the root. In the other branches the
		// first spine node gets parent -1, so paint skips that segment.
		for (int i = 0; i < branches.length; i++)
		{
			branches[i] = new Vector();
		}

		root.parent = -1;
		this.branches[0].addElement(root);

		// -1 means no tip has been grown yet, so the first branch always starts at the root.
		int target = -1;

		for (int i = 0; i < nodes.size(); i++)
		{
			int startX = root.x;
			int startY = root.y;

			// In sequential mode every branch after the first starts at the previous tip.
			if (sequential && target != -1)
			{
				temp   = (Node)nodes.elementAt(target);
				startX = temp.x;
				startY = temp.y;
			}

			// pick a new tip to grow toward (or next in sequence)
			if (!sequential) target = pickTipNode(nodes);
			else target++;

			// consumes one random pick; the result is not used
			pickBranchNode(nodes);

			// parent index of the next segment
			int depth = branches[target].size() - 1;

			// In unordered mode, target comes from pickTipNode, which returns -1 once no tip has
			// type -1. Every tip must therefore be unclaimed on entry; update resets them before
			// it calls here.
			Node targetNode = (Node)nodes.elementAt(target);

			// base trajectory angle from start to target (y-up convention)
			int baseAngle = MathUtil.angle(targetNode.x - startX, -(targetNode.y - startY));

			// seg stays fixed for the whole spine. Node col sits col*seg from the start, e.g. seg
			// 20 and col 3 give 60 px.
			int seg = Game.nextInt(15) + 10;          // segment length
			int col = 0;

			// first: spine (step outward along base angle)
			while (true)
			{
				// col 0 uses angle 0, but its offset is zero anyway, so the first node is the
				// start point itself. Later nodes jitter around baseAngle by Game.nextInt(10) - 5.
				int offset = (col != 0) ? baseAngle - 5 + Game.nextInt(10) : 0;

				int angle = MathUtil.normalizeAngle(offset);

				// cos and sin are scaled by 1024, hence >> 10. For seg 20, col 2 and cos 1024, dx
				// is 40.
				int dx = seg * col * MathUtil.cos(angle) >> 10;
				int dy = -(seg * col * MathUtil.sin(angle)) >> 10;

				// The third argument rises by one per node, so each spine node points at the index
				// before it. paint reads it as the parent index.
				temp = new Node(startX + dx, startY + dy, depth++);
				branches[target].addElement(temp);

				// The spine stops 20 px short of the tip. If the tip is closer than 20 px, the
				// loop ends after the start node.
				if (MathUtil.distance(startX, startY, startX + dx, startY + dy) >= MathUtil.distance(startX, startY, targetNode.x, targetNode.y) - 20)
				{
					break;
				}

				col++;
			}
		}

		// close each branch at its tip and add side twigs along the spine
		for (int i = 0; i < branches.length; i++)
		{
			int spineLen = branches[i].size();
			temp         = (Node)nodes.elementAt(i);
			// The byte cast wraps indices above 127 to negative values, and paint skips those.
			temp.parent  = (byte)(branches[i].size() - 1);
			// type -1 marks the tip for the accent line in paint and makes it pickable again.
			temp.type    = -1;

			// A copy closes the branch, so its last segment joins the final spine node to the tip.
			Node tip = new Node(temp.x, temp.y, temp.parent);
			tip.type = -1;
			branches[i].addElement(tip);

			// Index 0 is the branch start, so it never gets twigs.
			for (int j = 1; j < spineLen; j++)
			{
				tip = (Node)branches[i].elementAt(j);

				int children = Game.nextInt(2);

				for (int k = 0; k < children; k++)
				{
					// For angles 180 to 359 the sine is negative, and ly is negated, so the twigs
					// hang below their node on screen.
					int randAngle = 180 + Game.nextInt(180);
					int randLen   = 5 + Game.nextInt(10);

					int lx = randLen * MathUtil.cos(MathUtil.normalizeAngle(randAngle)) >> 10;
					int ly = -(randLen * MathUtil.sin(MathUtil.normalizeAngle(randAngle))) >> 10;

					// A twig's parent is j, the spine node it grows from. type 0 keeps it out of
					// the accent line.
					temp = new Node(tip.x + lx, tip.y + ly, j);
					temp.type = 0;
					branches[i].addElement(temp);
				}
			}
		}
	}

	/**
	 * Randomly picks the index of a node whose type is not -1, or -1 if there is none.
	 */
	private static int pickBranchNode(Vector nodes)
	{
		int total = 0;
		for (int i = 0; i < nodes.size(); i++)
			if (((Node)nodes.elementAt(i)).type != -1) total++;

		if (total == 0) return -1;

		int target = Game.nextInt(total);

		int pick = 0;
		for (int i = 0; i < nodes.size(); i++)
		{
			if (((Node)nodes.elementAt(i)).type != -1)
			{
				pick++;
				if (target == pick) return i;
			}
		}

		return -1;
	}

	/**
	 * Randomly picks one unclaimed tip node (type == -1) and marks it active.
	 */
	private static int pickTipNode(Vector nodes)
	{
		// A chosen tip is set to type 0, so repeated calls in one grow return distinct tips.
		int total = 0;
		for (int i = 0; i < nodes.size(); i++)
			if (((Node)nodes.elementAt(i)).type == -1) total++;

		if (total == 0) return -1;

		int target = Game.nextInt(total);

		int pass = 0;
		for (int i = 0; i < nodes.size(); i++)
		{
			if (((Node)nodes.elementAt(i)).type == -1)
			{
				if (target == pass)
				{
					// mark as active tip (type 0)
					((Node)nodes.elementAt(i)).type = 0;
					return i;
				}
				pass++;
			}
		}

		return -1;
	}

	public final void update()
	{
		// The vine is rebuilt only on odd frames, with a new random shape each time.
		if (Game.frame % 2 != 1)
		{
			return;
		}

		// retract all tips so they can be regrown
		root.parent = -1;
		// Tips are set back to -1 because pickTipNode only chooses type -1 nodes.
		root.type   = -1;

		for (int i = 0; i < nodes.size(); i++)
		{
			Node tip = (Node)nodes.elementAt(i);
			tip.type   = -1;
			tip.parent = -1;
		}

		// move root to the next tip every 30 ticks (sequential mode only)
		if (sequential && pulsing && nodes.size() > 1 && java.lang.System.currentTimeMillis() / 10L - moveTick > 30L)
		{
			// Each move pops the first tip to act as the new root, so the tip list shrinks by one
			// every 300 ms.
			moveTick = java.lang.System.currentTimeMillis() / 10L;

			root = (Node)nodes.elementAt(0);
			nodes.removeElementAt(0);
		}

		grow(nodes, root, sequential);

		// remove from the effect list after a timeout
		if (java.lang.System.currentTimeMillis() / 10L - startTick > 60 + (sequential ? 20 : 0))
		{
			// The effect is removed after 600 ms, or 800 ms in sequential mode. Since startTick
			// moves forward one tick per call, each update pushes that deadline back by 10 ms.
			drawLimit = 7;

			Effects.upperLayer.removeElement(this);
		}

		startTick += 1L;
	}

	public final void paint(Graphics gfx)
	{
		drawCount = 0;

		// draw animated root node
		Game.rootSprite.drawFrame(frame / 3, root.x, root.y, 0, 3, gfx);

		// frame runs 0..11, and frame / 3 selects root sprite frames 0..3.
		frame++;
		if (frame >= 12) frame = 0;

		if (branches == null) return;

		Node node;
		for (int i = 0; i < branches.length; i++)
		{
			for (int j = 0; j < branches[i].size(); j++)
			{
				node = (Node)branches[i].elementAt(j);

				// This skips the root, the first node of each non-root branch and wrapped parent
				// indices.
				if (node.parent < 0 || node.parent >= branches[i].size())
				{
					continue;
				}

				Node parent = (Node)branches[i].elementAt(node.parent);

				// draw base line
				gfx.setColor(colors[0]);
				gfx.drawLine(node.x, node.y, parent.x, parent.y);

				// draw accent line on tip segments
				if (node.type == -1)
				{
					gfx.setColor(colors[1]);
					gfx.drawLine(node.x - 1, node.y, parent.x - 1, parent.y);

					if (sequential && pulsing)
					{
						gfx.drawLine(node.x + 1, node.y, parent.x + 1, parent.y);
					}
				}

				// cap draw count per frame
				if (sequential && pulsing)
				{
					// drawLimit carries over between frames, so each frame reveals 7 more segments
					// than the last. The early return also skips the tip sprites of the remaining
					// branches.
					drawCount++;

					if (drawCount >= drawLimit)
					{
						drawLimit += 7;
						return;
					}
				}
			}

			node = (Node)nodes.elementAt(i);
			// Tip sprite frames cycle through 1..3 (1 + 0..11 / 4).
			Game.tipSprite.drawFrame(1 + node.frame / 4, node.x, node.y, 0, 3, gfx);

			node.frame++;
			if (node.frame >= 12) node.frame = 0;
		}
	}
}
