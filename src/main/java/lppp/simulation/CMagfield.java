/*
 * Simulates two oppositely charged particles that leave a shared origin in opposite directions
 * inside a uniform field along z, and lets the user measure the positive particle's path. mode0
 * picks a random field and energy, while mode1 reads both from the sliders; each then calls
 * setupParticles, which picks the species and sets each particle's radius, centre and angular
 * velocity. sim0, which sim1 also runs, advances the particles on each tick until none remain,
 * then records the true radius and either shows explanations (mode zero) or offers a Measure panel
 * (mode one). measure compares the user's radius with dActRadius0 and, on success, passes the
 * radius and field to the formula; on failure it retries after a delay.
 */
package lppp.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.TimerTask;

import lppp.display.CExpDisplay;
import lppp.display.CMagFieldDisplay;
import lppp.display.formula.base.CFormula;
import lppp.layout.base.CLayoutSystem;
import lppp.layout.base.CSlider;
import lppp.layout.components.CFloatingPanel;
import lppp.layout.components.CInputObject;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.IListener;
import lppp.simulation.objects.CKaon;
import lppp.simulation.objects.CMuon;
import lppp.simulation.objects.CNotch;
import lppp.simulation.objects.CParticle;
import lppp.simulation.objects.CPath;
import lppp.simulation.objects.CPion;
import lppp.simulation.objects.CPointParticle;
import lppp.simulation.objects.CProton;
import lppp.simulation.utils.CFormattedNumber;
import lppp.simulation.utils.CMaths;
import lppp.simulation.utils.CPhysics;
import lppp.simulation.utils.CVector;

/**
 * The magnetic field simulation.
 * This animates a particle (and an antiparticle) entering a magnetic field
 * and lets the user measure the curvature of their paths.
 */
public class CMagfield extends CSim {

    /**
     * bMagfieldSelected Has the magnetic field strength been selected.
     */
    private boolean bMagfieldSelected;
    /**
     * bEnergySelected Has the incident energy been selected.
     */
    private boolean bEnergySelected;
    /**
     * The shared graphics display, cast once in the constructor; particles, paths and notches are
     * all added to it.
     */
    private CMagFieldDisplay cMagFieldDisplay;
    CPointParticle cParticlePlus;
    private CPointParticle cParticleNeg;
    /**
     * Built in setupParticles; sim0 reads this path's radius to set the reference value that
     * measurements are checked against.
     */
    private CPath cPathPlus;
    private CPath cPathNeg;
    /**
     * Allowed measurement error in percent.
     */
    private final double dAccThreshold = 5.0;
    /**
     * Radius of the positive particle's path in display units.
     */
    double dActRadius0;
    /**
     * Reset to 0 by init; mode0 sets it at random, and mode1 sets it to the energy slider value
     * times 1000.
     */
    private double dIncidentEnergy;
    /**
     * Only the z component is ever set, so the field is always perpendicular to the xy plane of
     * motion.
     */
    private CVector vMagfield;

    /**
     * Constructs a new instance of CMagfield
     */
    public CMagfield(CLPPPReferences cReferences) {
        super(cReferences);
        // Assumes the shared display is a CMagFieldDisplay; any other display type throws
        // ClassCastException here.
        cMagFieldDisplay = (CMagFieldDisplay)cLPPPReferences.cGraphicsDisplay;
        cMagFieldDisplay.paintFrame();
    }

    /**
     * This method processes an incoming EEvent.
     */
    public void eventOccurred(EEvent event) {

        // The base class handles the event first, then slider events are checked here.
        super.eventOccurred(event);

        String sName = event.getName();
        Class sourceClass = event.getSourceClass();

        // Only type-0 slider events set the flags.
        if (sourceClass == CSlider.class && event.getType() == 0) {
            if (sName == "magslider")
                bMagfieldSelected = true;
            else if (sName == "energyslider")
                 bEnergySelected = true;

            // The flags are never cleared in this class, so once both sliders have been used,
            // every later type-0 slider event repeats the fire prompt.
            if (bMagfieldSelected && bEnergySelected)
                fireEvent(new EEvent(this, null, 0, 0,
                    cLPPPReferences.cLayoutManager.getInputObject("start"),
                    "Now click fire to start simulation"));

        }

    }

    /**
     * Perform initialisation work
     */
    public void init() {
        dIncidentEnergy = 0;
    }

    /**
     * Disables the panels, shows an instruction and clears it after MESSAGE_DELAY, asks the
     * display for a RADIUS0 measurement, then waits for the result through a listener.
     */
    final void measure(final String strType) {

        cLPPPReferences.cLayoutManager.setPanelsEnabled(false);
        fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, cPathPlus,
                             "Click on three points of the path to measure its curvature"));

        // The task cancels itself after its first run, so it clears the instruction once.
        timer.schedule(new TimerTask() {
            public void run() {
               fireEvent(new EEvent(this, null, 0, EEvent.CLEAR_INSTRUCTIONS, null, null));
               cancel();
            }
        }, MESSAGE_DELAY);

        (( CExpDisplay)cLPPPReferences.cGraphicsDisplay).measure("RADIUS0");
        // The listener removes itself on both success and failure, so a retry does not stack a
        // second listener on top of the old one.
        cLPPPReferences.cGraphicsDisplay.addEventListener(new IListener() {

            public void eventOccurred(EEvent event) {

                // Other events are ignored and the listener stays registered.
                if (event.getAction() == EEvent.VALUE && event.getType() == EEvent.RADIUS0) {
                    // Checks the user's value against dActRadius0 with the 5 percent threshold; -1
                    // is taken as a pass, and any other result is shown to the user as the error
                    // percentage.
                    double dError = CMaths.checkMeasuremnetAccuracy(((Double) event.getValue()).doubleValue(),
                                                                    dActRadius0,
                                                                    dAccThreshold);
                    if (dError == -1 ) {

                        // Sends the measured radius, and next the current magnetic slider value,
                        // to the formula by name, so the formula has both inputs before it is
                        // enabled.
                        fireEvent(new EEvent("radius", CFormula.class.getName(), 0, 0,
                                             event.getValue(), null));


                        fireEvent(new EEvent("bfield", CFormula.class.getName(), 0, 0,
                                             cLPPPReferences.cLayoutManager.getValue("magslider"), null));

                        // Undoes the setPanelsEnabled(false) from measure, so only a successful
                        // measurement re-enables the panels.
                        cLPPPReferences.cLayoutManager.setPinned("measurePanel", false);
                        cLPPPReferences.cLayoutManager.setPanelsEnabled(true);
                        CInputObject cFormulaContainer = (CInputObject)cLPPPReferences.cLayoutManager.getInputObject(
                        "formuala0");
                        CFormula cFormula = (CFormula)cFormulaContainer.getComponent();
                        System.out.println("meaasurement good");
                        cFormula.setReadyToCalculate();
                        fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION,
                                             cLPPPReferences.cLayoutManager.getInputObject("formuala0"),
                                             "Now click CALCULATE to find the momentum"));


                        // Stops later RADIUS0 events from running the success path again.
                        cLPPPReferences.cGraphicsDisplay.removeEventListener(this);
                    } else {
                        repeatMeasurement("RADIUS0", dError);
                    }

                }

            }

            // Shows the error with the percent unit forced, drops this listener, and calls measure
            // again after MESSAGE_DELAY, which installs a new listener; the panels stay disabled
            // until a measurement passes.
            private void repeatMeasurement(final String strType, double dError) {

                CFormattedNumber fnErr = new CFormattedNumber(dError, "%", 0);
                fnErr.setForcedUnits(true);
                fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, null,
                                     "Measurement error = " + fnErr.
                                     getFormattedNumber() +
                                     ". This is outside the threshold of " +
                                     dAccThreshold +
                                     "% , please try again. Hint: Place the points quite far apart.") );
                cLPPPReferences.cGraphicsDisplay.removeEventListener(this);
                timer.schedule(new TimerTask() {
                    public void run() {
                        measure(strType);
                        cancel();
                    }
                }, MESSAGE_DELAY);


            }

        });

    }

    /**
     * This is executed at the start of mode 0
     */
    protected void mode0() {

        // The start and loop delays are set before the particles are created.
        lStartDelay = 3000; // in millisecs
        lLoopDelay = 6000; // in millisecs

        // Rounded, so the field strength is a whole number; with a range of 4 to 5 it is 4 or 5.
        double dB = Math.round(CMaths.randRange(4, 5));
        vMagfield = new CVector(0.0, 0.0, dB);
        // Rounded to a whole number in the same 1000 to 5000 span that mode1 gets from the slider
        // times 1000.
        dIncidentEnergy = Math.round(CMaths.randRange(1000, 5000));

        setupParticles();

        fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, cParticleNeg,
                             "Pair of particles with opposite electric charges"));

    }

    /**
     * This is executed at the start of mode 1
     */
    protected void mode1() {

        // The slider value comes back as an Object and must be a Double for this cast.
        Double dB = (Double)cLPPPReferences.cLayoutManager.getValue("magslider");
        vMagfield = new CVector(0.0, 0.0, dB.doubleValue());
        // Scaled by 1000, so a slider value of 2.5 gives an incident energy of 2500.
        dIncidentEnergy = ((Double)cLPPPReferences.cLayoutManager.getValue("energyslider")).
                          doubleValue() * 1000;

        setupParticles();

    }

    /**
     * Readies the "formuala" formula for calculating and points the user to it; it is separate
     * from the "formuala0" formula that a passing measurement readies.
     */
    public void sequenceFormula() {
        CInputObject cFormulaContainer = (CInputObject)cLPPPReferences.cLayoutManager.getInputObject(
                "formuala");
        CFormula cFormula = (CFormula)cFormulaContainer.getComponent();
        cFormula.setReadyToCalculate();
        fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, cFormulaContainer,
                             "Now calculate the rest mass with this formula"));
    }

    /**
    * Setup the particles for the experiment
    */
    private void setupParticles() {
        // dt is derived from dtFactor, so 1e+10 gives a time step of 1e-10.
        dtFactor = 1e+10;
        dt = 1 / dtFactor;
        accelFactor = 6;

        // eta is a random angle in the xy plane; the positive particle starts along (0,1,0) turned
        // by eta and the negative one along the opposite direction, and each is scaled by c.
        double eta = CMaths.randRange(0, 2 * Math.PI);
        CVector vIncidentVel = new CVector(0, 1, 0).rotate2dXY( eta ).scalarFactor(c);
        CVector vTargetVel = new CVector(0, -1, 0).rotate2dXY( eta ).scalarFactor(c);

        // Rounding maps [1,1.5) to 1, [1.5,2.5) to 2, [2.5,3.5) to 3 and [3.5,4] to 4, so cases 1
        // and 4 cover half-width intervals.
        int rn = (int)Math.round(CMaths.randRange(1, 4));

        switch (rn) {
        case 1:

            // In every case both particles of the pair share one species and one energy, so their
            // speeds match and only the direction and the charge sign differ.
            vIncidentVel = vIncidentVel.scalarFactor(CPhysics.getVelocityFromEnergyMass(
                    dIncidentEnergy, CMuon.MASS));
            vTargetVel = vTargetVel.scalarFactor(CPhysics.getVelocityFromEnergyMass(
                    dIncidentEnergy, CMuon.MASS));
            cParticlePlus = new CMuon(1, new CVector(), vIncidentVel);
            cParticleNeg = new CMuon(-1, new CVector(), vTargetVel);
            break;

        case 2:

            vIncidentVel = vIncidentVel.scalarFactor(CPhysics.getVelocityFromEnergyMass(
                    dIncidentEnergy, CPion.MASS));
            vTargetVel = vTargetVel.scalarFactor(CPhysics.getVelocityFromEnergyMass(
                    dIncidentEnergy, CPion.MASS));
            cParticlePlus = new CPion(1, new CVector(), vIncidentVel);
            cParticleNeg = new CPion(-1, new CVector(), vTargetVel);
            break;

        case 3:

            vIncidentVel = vIncidentVel.scalarFactor(CPhysics.getVelocityFromEnergyMass(
                    dIncidentEnergy, CKaon.MASS));
            vTargetVel = vTargetVel.scalarFactor(CPhysics.getVelocityFromEnergyMass(
                    dIncidentEnergy, CKaon.MASS));
            cParticlePlus = new CKaon(1, new CVector(), vIncidentVel);
            cParticleNeg = new CKaon(-1, new CVector(), vTargetVel);
            break;

        case 4:

            vIncidentVel = vIncidentVel.scalarFactor(CPhysics.getVelocityFromEnergyMass(
                    dIncidentEnergy, CProton.MASS));
            vTargetVel = vTargetVel.scalarFactor(CPhysics.getVelocityFromEnergyMass(
                    dIncidentEnergy, CProton.MASS));
            cParticlePlus = new CProton(1, new CVector(), vIncidentVel);
            cParticleNeg = new CProton(-1, new CVector(), vTargetVel);
            break;
        }

        // Each path is registered with its particle, so each path is fed by its own particle's
        // motion.
        cPathPlus = new CPath("pospath", cParticlePlus, 1);
        cPathNeg = new CPath("negpath", cParticleNeg, 1);

        cParticlePlus.registerPath(cPathPlus);
        cParticleNeg.registerPath(cPathNeg);

        cParticlePlus.setTooltipInfo(CParticle.NO_TIPINFO);
        cParticleNeg.setTooltipInfo(CParticle.NO_TIPINFO);

        // Particles are added as HOTSPOT components, while the paths use the plain overload.
        cMagFieldDisplay.addGraphicsComponent(cParticlePlus, CMagFieldDisplay.HOTSPOT);
        cMagFieldDisplay.addGraphicsComponent(cParticleNeg, CMagFieldDisplay.HOTSPOT);
        cMagFieldDisplay.addGraphicsComponent(cPathPlus);
        cMagFieldDisplay.addGraphicsComponent(cPathNeg);

        // sim0 iterates this list and removes particles from it as they finish.
        particleList.add(cParticlePlus);
        particleList.add(cParticleNeg);

        // Both particles share the field, species and energy, so the two radii are expected to
        // match.
        double dRadiusOne = CPhysics.getRadiusFromMagField(cParticlePlus, vMagfield);
        double dRadiusTwo = CPhysics.getRadiusFromMagField(cParticleNeg, vMagfield);

        // Velocity cross (0,0,-1), normalised and scaled by the radius; for eta 0, (0,1,0) x
        // (0,0,-1) gives (-1,0,0), so the radius vector is (-r,0,0) and the centre set below is
        // (r,0,0), while the opposite velocity of the negative particle puts its centre at
        // (-r,0,0).
        CVector vRadiusPlus = vIncidentVel.crossProduct(new CVector(0, 0, -1)).getDirection().scalarFactor(
                dRadiusOne);
        CVector vRadiusNeg = vTargetVel.crossProduct(new CVector(0, 0, -1)).getDirection().scalarFactor(
                dRadiusTwo);

        cParticlePlus.setVRadius(vRadiusPlus);
        cParticleNeg.setVRadius(vRadiusNeg);
        cParticlePlus.setRadiusPoint(new CVector().subtract(vRadiusPlus));
        cParticleNeg.setRadiusPoint(new CVector().subtract(vRadiusNeg));

        // Angular velocity is speed divided by radius, omega equals v over r, so at a fixed speed
        // a wider circle turns more slowly.
        cParticlePlus.setAngVelocity( cParticlePlus.getVelocity().getMagnitude() / dRadiusOne);
        cParticleNeg.setAngVelocity( cParticleNeg.getVelocity().getMagnitude() / dRadiusTwo);
    }


    /**
     * The mode0 simulation
     */
    protected void sim0() {

        // While any particle remains, the method returns early, and the end-of-run code runs only
        // once the list is empty.
        if (particleList.size() > 0) {

            Iterator i = particleList.iterator();
            while (i.hasNext()) {

                CParticle cPart = (CParticle)i.next();

                // A detected particle is replaced on the display by a notch at the detector radius
                // and leaves the list.
                if (detectParticle(cPart, dt)) {

                    CNotch cNotch = new CNotch(cPart, getDetectorRadius());
                    cMagFieldDisplay.addGraphicsComponent(cNotch, CMagFieldDisplay.HOTSPOT);
                    cMagFieldDisplay.removeGraphicsComponent(cPart);
                    i.remove();

                } else if (cPart.getTotalRotation() >= (3 / 4.0) * Math.PI) {

                    // Once a particle has turned 3/4 pi it leaves the list without a notch.
                    i.remove();

                } else {

                    // Adds the angle from this step to the running total that the 3/4 pi check
                    // reads.
                    cPart.setTotalRotation(cPart.getTotalRotation() +
                                           cPart.updateParticleRadial(dt));
                }

            }

            return;    // particle tracks still being animated

        } else {

            // Reached only when the list is empty; the radius and the prompts below follow.
            stopAnimation();    // no more particles to display

        }

        // Turns the path radius into display units; a radius of 200 with a dScaleUnit of 40 gives
        // 5.0 as the reference for measurement.
        dActRadius0 = cPathPlus.getRadius() /
                      cMagFieldDisplay.dScaleUnit;

        if (cLPPPReferences.iMode == MODE_ZERO) {

            fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, cParticleNeg,
                                 "Negatively charged particles' path is curved by the magnetic field"));
            // The explanation of the positive particle follows the negative one 3000 ms later.
            timer.schedule(new TimerTask() {
                public void run() {
                    fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, cParticlePlus,
				"Positively charged particles' path is curved in the opposite direction"));
                }
            }, 3000);

        }

        if (cLPPPReferences.iMode == MODE_ONE) {

            // The panel and its action listener are created only on the first run, and later runs
            // reuse them.
            if (cLPPPReferences.cLayoutManager.getInputObject("measurePanel") == null) {
                cLPPPReferences.cLayoutManager.addFloatingPanel("measurePanel", "Measure",
                        CLayoutSystem.TOPRIGHT, CLayoutSystem.HORIZONTAL_FILL);
                ((CFloatingPanel)cLPPPReferences.cLayoutManager.getInputObject("measurePanel")).getListener().
                addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The Measure button starts the measurement and checking flow.
                        measure("LENGTH");
                    }
                });
            }

            fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION,
                                 ((CFloatingPanel)cLPPPReferences.cLayoutManager.getInputObject("measurePanel")).getListener(),
                                 "If you are happy with the paths produced click the 'measure' button to continue the experiment."));

        }

    }

    /**
     * The mode1 simulation
     */
    protected void sim1() {
        // Shares all tick logic with mode 0; the differences come from the iMode checks inside
        // sim0.
        sim0();
    }

}
