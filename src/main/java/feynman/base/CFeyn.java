package feynman.base;

import java.awt.Color;
import java.util.Iterator;

import lppp.display.base.CGraphicsDisplay;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.simulation.CSim;
import lppp.simulation.objects.CElectron;
import lppp.simulation.objects.CMuon;
import lppp.simulation.objects.CPath;
import lppp.simulation.objects.CPointParticle;
import lppp.simulation.utils.CVector;

/**
 * Draws the lowest-order Feynman diagram of e-e+ -> photon -> mu-mu+: the electron
 * and positron run into the first vertex, the photon to the second and the muons out.
 */
public class CFeyn extends CSim {

	// the vertices and the corners of the diagram
	private final CVector vVertexIn = new CVector(-1, 0, 0), vVertexOut = new CVector(1, 0, 0);
	/**
	 * dEdge is the x of the outer corners and dCorner their height off the axis, so the legs start
	 * at (-2.5, ±1.5) and end at (2.5, ±1.5).
	 */
	private final double dEdge = 2.5, dCorner = 1.5;

	private CElectron cElectron, cPositron;
	private CPointParticle cPhoton;
	private CMuon cMuonNeg, cMuonPlus;

	public CFeyn(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
	}

	/**
	 * Only the later legs are reset, so that sim0 creates them again; mode0 replaces the incoming
	 * pair.
	 */
	public void init() {
		cPhoton = null;
		cMuonNeg = cMuonPlus = null;
	}

	protected void mode0() {
		// each leg takes one second
		dt = 1 / 24d;
		CVector vElectronPos = new CVector(-dEdge, dCorner, 0), vPositronPos = new CVector(-dEdge, -dCorner, 0);
		// The velocity is the vertex minus the start, e.g. (-1,0,0) - (-2.5,1.5,0) = (1.5,-1.5,0).
		cElectron = new CElectron(-1, vElectronPos, vVertexIn.subtract(vElectronPos));
		cPositron = new CElectron(1, vPositronPos, vVertexIn.subtract(vPositronPos));
		addLeg(cElectron, 1);
		addLeg(cPositron, 1);
	}

	// adds the particle and the path tracing it to the diagram
	private void addLeg(CPointParticle cParticle, int iPathType) {
		// The tests look paths up by this name, e.g. "photonpath" or "muon-path".
		CPath cPath = new CPath(cParticle.getName() + "path", cParticle, iPathType);
		cParticle.registerPath(cPath);
		cLPPPReferences.cGraphicsDisplay.addGraphicsComponent(cParticle, CGraphicsDisplay.HOTSPOT);
		cLPPPReferences.cGraphicsDisplay.addGraphicsComponent(cPath);
		particleList.add(cParticle);
	}

	protected void sim0() {
		Iterator i = particleList.iterator();
		while (i.hasNext())
			((CPointParticle) i.next()).updateParticle(dt);

		// The tolerance covers 24 added steps of 1/24 landing a hair short of the vertex. Clearing
		// the list stops the incoming particles, but they stay drawn.
		if (cPhoton == null && cElectron.getPosition().getX() >= vVertexIn.getX() - 1e-9) {
			particleList.clear();
			// twice as fast, so that each frame's piece of its path is long enough to show a dash
			cPhoton = new CPointParticle("photon", vVertexIn, vVertexOut.subtract(vVertexIn).scalarFactor(2), 0, Color.GRAY);
			addLeg(cPhoton, 2);
		} else if (cMuonNeg == null && cPhoton != null && cPhoton.getPosition().getX() >= vVertexOut.getX() - 1e-9) {
			particleList.clear();
			// Velocity (1.5, ±1.5) carries each muon from (1,0) to its corner (2.5, ±1.5) in one
			// time unit.
			cMuonNeg = new CMuon(-1, vVertexOut, new CVector(dEdge - vVertexOut.getX(), dCorner, 0));
			cMuonPlus = new CMuon(1, vVertexOut, new CVector(dEdge - vVertexOut.getX(), -dCorner, 0));
			addLeg(cMuonNeg, 1);
			addLeg(cMuonPlus, 1);
		} else if (cMuonNeg != null && cMuonNeg.getPosition().getX() >= dEdge - 1e-9) {
			stopAnimation();
			fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, cPhoton, "e" + __SUPMINUS + "e" + __SUPPLUS + " \u2192 \u03B3 \u2192 "
					+ __MU + __SUPMINUS + __MU + __SUPPLUS + ": the electron and positron annihilate into a photon, which creates a muon pair"));
		}
	}
}
