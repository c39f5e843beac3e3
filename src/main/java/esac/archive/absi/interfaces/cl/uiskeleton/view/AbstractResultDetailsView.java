package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.IUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.PostCardItem;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.DetachPanelAction;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import net.infonode.docking.View;

import org.apache.log4j.Logger;

/**
 * Details view with a metadata panel in row 2 and a postcard list in row 4 of mainPanel.
 * Subclasses build the metadata, the detached clone and the postcard actions.
 */
public abstract class AbstractResultDetailsView extends AbstractView {

  private static final long serialVersionUID = -2302781035685321642L;

  private static Logger logger = Utils.getLogger(AbstractResultDetailsView.class);

  private ResultBeanItem itemToShow;

  private List<ResultBeanItem> itemsToShow;

  private List<String> postcards;

  private JPanel mainPanel;

  private JPanel detailsMetadataPanel;

  protected JPanel postcardsPanel;

  private Dimension postcardDimension;

  private static final CellConstraints cc = new CellConstraints();

  /**
   * Default constructor
   * 
   * @param mainObject
   *          reference to the main window
   * @param postcardDimension
   *          dimension is 2D the postcard
   */
  public AbstractResultDetailsView(IUIArchive mainObject, Dimension postcardDimension) {
    super(mainObject, "Details");
    // The dimension is stored before attach and is later handed to every PostCardItem.
    setPostcardDimension(postcardDimension);
    attach(getMainObject());
  }

  /**
   * @return the view component of this AbstractView
   */
  public Component initViewComponent() {
    Component thePanel = createMainPanel();
    configureComponents();
    return thePanel;
  }

  /**
   * Creates main panel.
   * 
   * @return the scrollable main panel.
   */
  public Component createMainPanel() {
    // Create a panel for the default result.
    mainPanel = new JPanel(new FormLayout("4dlu, fill:pref:grow, 4dlu",
        "10dlu, top:pref:grow, 10dlu, pref:grow, 10dlu"));
    // The caller gets the scroll wrapper. mainPanel keeps the inner panel, which every update
    // fills.
    return ViewUtils.getScrollablePanel(mainPanel);
  }

  /**
   * Conbiguration of move, close behaviour.
   */
  private void configureComponents() {

    // //// REGISTER WHICH ACTION IT WILL DO WHEN DETACHED
    getWindowProperties().getTabProperties().getNormalButtonProperties().getUndockButtonProperties()
        .setTo(new DetachPanelAction(getMainObject()) {

          // Anonymous action used as the undock action for this view.
          private static final long serialVersionUID = 0L;

          /** {@inheritDoc} */
          @Override
          public void postAction() {
            // The subclass hook runs first, then this view closes; the clone from getViewClone
            // replaces it.
            AbstractResultDetailsView.this.doPostDetaching();
            AbstractResultDetailsView.this.close();
          }

          /** {@inheritDoc} */
          @Override
          public View getViewClone() throws ActionException, BuildingException {
            return AbstractResultDetailsView.this.createClone();
          }
        });

    // /// NO MINIMIZE
    getWindowProperties().setMinimizeEnabled(false);
    // With minimize also off, the view can only be docked, detached or closed.
    getWindowProperties().setMaximizeEnabled(false);
  }

  /**
   * Template method to do after clone this detacht view.
   */
  public abstract void doPostDetaching();

  /**
   * Clone this view.
   * 
   * @throws BuildingException
   * @throws ActionException
   */
  public abstract View createClone() throws ActionException, BuildingException;

  /** Update metadata details */
  private void updateMetadataDetailsPanel() throws BuildingException {
    // This adds a new panel each call without removing the old one, so callers clear mainPanel
    // first.
    detailsMetadataPanel = createMetadataDetailsPanel();
    mainPanel.add(detailsMetadataPanel, cc.xy(2, 2));
  }

  /** Template method to show the metadata. */
  public abstract JPanel createMetadataDetailsPanel() throws BuildingException;

  /**
   * Update preview panel.
   */
  protected void updatePostcardsPanel(String login, String pwd) {
    // With a null or empty list, no postcard row is added and no error is shown.
    if ((getPostcards() == null) || (getPostcards().isEmpty())) {
      return;
    }
    
    DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("pref:grow", ""),
        new JPanel());

    Iterator<String> it = getPostcards().iterator();
    while (it.hasNext()) {
      String postCard = it.next();
      // A postcard that fails is skipped. Only the debug log carries the stack trace.
      try {
        builder.append(new PostCardItem(postCard, getPostcardDimension(),
            createListenerToShowPostcardView(postCard), true, login, pwd));
      } catch (Exception e) {
        logger.debug("Error downloading the postcard " + postCard, e);
        logger.error("Error downloading the postcard " + postCard);
      }
    }

    // Check if no postcard could be loaded.
    if (builder.getRowCount() == 0) {
      // The row count stays 0 only when every postcard failed. The error dialog is shown, and no
      // postcard panel is added.
      mainPanel.repaint();
      ViewUtils.showErrorMessage("Error dowloading the postcards", "Updating Details Panel", getMainObject().getAssociatedFrame());
      return;
    }

    // update the postcards panel.    
    postcardsPanel = builder.getPanel();
    // The postcards are centered horizontally and pinned to the top of row 4.
    mainPanel.add(postcardsPanel, cc.xy(2, 4, "center, top"));
  }

  /**
   * Updates for a given results bean item.
   * 
   * @param resultBeanItem
   * @throws ActionException
   * @throws BuildingException
   */
  public void updatePanel(ResultBeanItem resultBeanItem, List<String> postcards, String login, String pwd)
      throws ActionException, BuildingException {

    // null is rejected before any field or panel changes.
    if (resultBeanItem == null)
      throw new ActionException("invalid.result");

    // This does not clear itemsToShow, while setItemsToShow clears itemToShow. After a single-item
    // update the old list is still returned.
    setItemToShow(resultBeanItem);
    // setPostcards calls doNotify, so it runs before the panels are rebuilt.
    setPostcards(postcards);

    // Both panels are re-added below. Without this, items would pile up in the same cells.
    mainPanel.removeAll();

    // If this throws, mainPanel stays empty and the postcards are not loaded.
    updateMetadataDetailsPanel();
    
    updatePostcardsPanel(login, pwd);

    // Update panel
    mainPanel.repaint();
    // The panel is laid out again after its children changed.
    validate();
    restoreFocus();

  }

  /**
   * Updates for a given results bean item collection.
   * 
   * @param resultBeanItemsList
   * @throws ActionException
   * @throws BuildingException
   */
  public void updatePanel(List<ResultBeanItem> resultBeanItemsList,
      List<String> postcards, String login, String pwd) throws ActionException, BuildingException {

    // No null check here. A null list is stored as is and left for createMetadataDetailsPanel to
    // handle.
    setItemsToShow(resultBeanItemsList);

    setPostcards(postcards);

    mainPanel.removeAll();

    updateMetadataDetailsPanel();

    updatePostcardsPanel(login, pwd);

    // Update panel
    mainPanel.repaint();
    validate();
    restoreFocus();
  }

  /**
   * Updates for a given results bean item.
   * 
   * @param resultBeanItem
   * @throws ActionException
   * @throws BuildingException
   */
  public void updatePanel(ResultBeanItem resultBeanItem, List<String> postcards)
      throws ActionException, BuildingException {
    // With no credentials, null login and password reach every PostCardItem.
    updatePanel(resultBeanItem, postcards, null, null);
  }

  /**
   * Updates for a given results bean item collection.
   * 
   * @param resultBeanItemsList
   * @throws ActionException
   * @throws BuildingException
   */
  public void updatePanel(List<ResultBeanItem> resultBeanItemsList, List<String> postcards)
      throws ActionException, BuildingException {
    updatePanel(resultBeanItemsList, postcards, null, null);
  }

  /**
   * Return main panel.
   * 
   * @return main panel.
   */
  protected JPanel getMainPanel() {
    return mainPanel;
  }

  /**
   * @return Returns the item to show.
   */
  public ResultBeanItem getItemToShow() {
    return itemToShow;
  }

  /**
   * @return Returns the items to show.
   */
  public List<ResultBeanItem> getItemsToShow() {
    return itemsToShow;
  }

  /**
   * @param itemToShow
   *          Sets the item to show.
   */
  public void setItemToShow(ResultBeanItem itemToShow) {
    this.itemToShow = itemToShow;
  }

  /**
   * @param itemsToShowPar
   *          Sets the items to show.
   */
  public void setItemsToShow(List<ResultBeanItem> itemsToShowPar) {
    this.itemsToShow = itemsToShowPar;
    this.itemToShow = null;
  }

  /** @return the postcards */
  public List<String> getPostcards() {
    return postcards;
  }

  /** @param postcards the postcards to set */
  public void setPostcards(List<String> postcards) {
    this.postcards = postcards;
    doNotify();
  }

  /**
   * @return target the mouse listener proxy to show the postard view.
   */
  private MouseListener createListenerToShowPostcardView(String postCard) {
    // The proxy routes mouse events to showWindowPostCard by name and appends postCard as the
    // extra argument. That method's name and signature must stay in step with this call.
    return (MouseListener) ProxyListener.makeProxy(this, "showWindowPostCard",
        MouseListener.class, new Object[] { postCard });
  }

  /**
   * @return the postcardDimension
   */
  public Dimension getPostcardDimension() {
    return postcardDimension;
  }

  /**
   * @param postcardDimension
   *          the postcardDimension to set
   */
  public void setPostcardDimension(Dimension postcardDimension) {
    this.postcardDimension = postcardDimension;
  }

  /**
   * Show thumbnail preview when the preview was clicked.
   * 
   * @param e
   *          event that fired this action.
   */
  public void showWindowPostCard(MouseEvent e, String postcard) {
    // The modifiers are compared for exact equality, so a left click with any modifier key held
    // does not open the postcard. Right button matches on both press and click, so the popup opens
    // whichever event the platform uses.
    if(MouseEvent.MOUSE_CLICKED == e.getID() && MouseEvent.BUTTON1_MASK == e.getModifiers()) {
      doShowWindowPostCard(postcard);
    } else if((MouseEvent.MOUSE_CLICKED == e.getID() || MouseEvent.MOUSE_PRESSED == e.getID() ) && MouseEvent.BUTTON3_MASK == e.getModifiers()) {
      doShowPopuMenuPostCard(e, postcard);
    }
  }

  /** Template method to do with single clic on the postcard. */
  public abstract void doShowWindowPostCard(String postcard);

  /** Template method to show the pupop menu. */
  public abstract void doShowPopuMenuPostCard(MouseEvent e, String postcard);

}
